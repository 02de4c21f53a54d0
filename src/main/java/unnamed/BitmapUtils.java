/*
 * Opens an asset by name, decodes it with BitmapFactory and stretches the result to the requested
 * size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from the app's assets.
 */
public class BitmapUtils {

    /** The asset scaled to width x height, or null when it can't be read or decoded. */
    public static Bitmap getBitmapFromAssets(Context context, String asset, int width, int height) {
        // try-with-resources closes the stream on every path; a missing asset throws IOException,
        // which becomes null.
        try (InputStream in = context.getAssets().open(asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The aspect ratio is not kept: a 200 x 100 asset asked for at 100 x 100 is squeezed
            // sideways. Width and height must be above 0 or createScaledBitmap throws.
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            return null;
        }
    }
}
