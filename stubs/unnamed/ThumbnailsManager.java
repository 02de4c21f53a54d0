package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo filter library's thumbnail list: addThumb adds an item, clearThumbs
 * clears them, and processThumbs returns them, each thumbnail made from its own copy of its bitmap
 * with its own filter applied.
 */
public class ThumbnailsManager {

    private static final List<ThumbnailItem> items = new ArrayList<>();

    public static void addThumb(ThumbnailItem item) {
        items.add(item);
    }

    public static void clearThumbs() {
        items.clear();
    }

    /**
     * Ignores context and skips the library's scaling of each bitmap to thumbnail size.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem item : items) {
            item.image = item.filter.processFilter(item.image.copy(Bitmap.Config.ARGB_8888, true));
        }
        return new ArrayList<>(items);
    }
}
