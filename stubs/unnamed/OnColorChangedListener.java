package unnamed;

/**
 * Stand-in for the colour picker library's listener told of each colour the user taps.
 */
public interface OnColorChangedListener {

    void onColorChanged(int color);
}
