package unnamed;

/**
 * Told which filter was tapped in the editor's filter strip.
 */
public interface wr {

    void c(xg0 filter);
}
