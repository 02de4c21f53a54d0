package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo filter library's thumbnail list: a adds an item, b clears them, and c
 * returns them, each thumbnail made from its own copy of its bitmap with its own filter applied.
 */
public class hh0 {

    private static final List<gh0> items = new ArrayList<>();

    public static void a(gh0 item) {
        items.add(item);
    }

    public static void b() {
        items.clear();
    }

    public static List<gh0> c(Context context) {
        for (gh0 item : items) {
            item.b = item.c.c(item.b.copy(Bitmap.Config.ARGB_8888, true));
        }
        return new ArrayList<>(items);
    }
}
