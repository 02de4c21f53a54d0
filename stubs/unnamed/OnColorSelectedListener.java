package unnamed;

/**
 * Stand-in for the colour picker library's listener told of each colour the user selects.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int color);
}
