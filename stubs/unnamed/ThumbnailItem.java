package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filter library's thumbnail item: its name, its bitmap and its filter,
 * which for a new item changes nothing.
 */
public class gh0 {

    public String a;
    public Bitmap b;
    public xg0 c = new xg0();
}
