package unnamed;

/**
 * Stand-in for the colour picker library's listener told of each colour the user selects.
 */
public interface u10 {

    void a(int color);
}
