package unnamed;

import android.content.Context;

/**
 * Stand-in: the editor builds one and drops it; nothing tells what the original does and no job
 * reads from it, so it does nothing.
 */
public class be0 {

    public be0(Context context) {
    }
}
