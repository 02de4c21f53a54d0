package unnamed;

/**
 * Stand-in for the colour picker library's listener told of each colour the user taps.
 */
public interface t10 {

    void a(int color);
}
