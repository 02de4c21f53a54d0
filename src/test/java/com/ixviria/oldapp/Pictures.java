/*
 * Makes the pictures the tests feed the app, and compares colours channel by channel. jpeg draws a
 * framed picture, and photo draws a grainy gradient meant to stay large after compression. write
 * stores bytes and then closes the stream it was given. near absorbs the small colour shifts that
 * JPEG leaves.
 */
package com.ixviria.oldapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/** Pictures that the tests hand to the app, as a camera, a gallery or the filter screen would. */
public class Pictures {

    /** A JPEG of width x height in outer, with inner filling all but a tenth at each edge. */
    public static byte[] jpeg(int width, int height, int outer, int inner) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(outer);
        // The insets are integer tenths. For a 250-wide picture, width / 10 is 25, so inner spans
        // x from 25 to 225.
        canvas.clipRect(width / 10, height / 10, width - width / 10, height - height / 10);
        canvas.drawColor(inner);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the decoded colours close to the ones drawn.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return bytes.toByteArray();
    }

    /** A JPEG like a camera's: a gradient with fine grain, which compresses only so far. */
    public static byte[] photo(int width, int height) {
        // Seed 1 gives the same grain on every run, so JPEG sizes are repeatable.
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The column's and the row's shares of 255 are averaged, grain of -16 to +16 is added,
            // and the result is clamped to 0 to 255. At x 800, y 1200 of a 1600 by 2400 photo,
            // that is (127 + 127) / 2 = 127 plus grain.
            int value = Math.max(0, Math.min(255, (i % width * 255 / width + i / width * 255 / height) / 2 + random.nextInt(33) - 16));
            pixels[i] = Color.rgb(value, value, 255 - value);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return bytes.toByteArray();
    }

    public static void write(OutputStream out, byte[] bytes) throws IOException {
        // The stream is closed even when the write throws, so callers must not use it afterwards.
        try (OutputStream o = out) {
            o.write(bytes);
        }
    }

    /** Whether two colours differ by at most tolerance in each channel, as JPEG leaves them. */
    public static boolean near(int expected, int actual, int tolerance) {
        // Only red, green and blue are compared; alpha is ignored.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
    }
}
