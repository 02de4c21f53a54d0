package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filter library's filter: a colour matrix of three rows (red, green, blue
 * out), each the weights of red, green and blue in and an offset, that the native library
 * NativeImageProcessor applies to every pixel. A filter built with no change is the identity.
 */
public class Filter {

    private final String name;
    private final float[] matrix;

    public Filter() {
        this("", new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0});
    }

    public Filter(String name, float[] matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** Applies the filter to the bitmap's pixels, which must be mutable, and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        apply(pixels, matrix);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static native void apply(int[] pixels, float[] matrix);
}
