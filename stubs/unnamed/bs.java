package unnamed;

/**
 * Stand-in: the editor calls f() before each save; nothing tells what the original does and no
 * job reads from it, so it does nothing.
 */
public class bs {

    public static void f() {
    }
}
