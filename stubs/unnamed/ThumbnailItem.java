package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filter library's thumbnail item: its name, its bitmap and its filter,
 * which for a new item changes nothing.
 */
public class ThumbnailItem {

    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
