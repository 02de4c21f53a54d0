/*
 * Drives the filter screen under Robolectric with native graphics, so bitmaps are really drawn and
 * decoded. Set buttons fill the gallery, and gallery taps add stickers to the sticker view.
 * Touches sent through touch move, flip, zoom and delete those stickers. Next hands the composed
 * picture to the sticker screen as JPEG bytes. Each test builds its own activity, either through
 * open with a tag or through Robolectric with an image Uri, and setUp resets the static state the
 * screens share first.
 */
package com.ixviria.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.ixviria.oldapp.Activity.BO_FilterActivity;
import com.ixviria.oldapp.Activity.BO_StickerActivity;
import com.ixviria.oldapp.Sticker.BO_StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StickerSets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterScreenTest {

    /**
     * Expected pixel colours, in order: the sticker from set 1's first item, the face behind it,
     * and a corner icon. They are only ever compared through Pictures.near with a tolerance, never
     * for equality.
     */
    private static final int SET_1_COLOR = 0xFFE53935, MEN_COLOR = 0xFF90CAF9, ICON_COLOR = 0xFF424242;

    @Before
    public void setUp() {
        // The screens then see external storage as available, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The icons are static: each test starts before any Next.
        BO_StickerView.deleteIcon = BO_StickerView.zoomIcon = BO_StickerView.flipIcon = null;
    }

    @Test
    public void setButtonsFillTheStripAndTappedStickersCanBeDragged() {
        // Tag "2" is the face that StartAndMainTest shows the demo dialog's men image sending.
        BO_FilterActivity filter = open("2");
        // Selecting set 3 must highlight only its own label: white for it, the unselect colour for
        // the other three. It must also load that set's stickers into the gallery.
        filter.findViewById(R.id.filter_btn3).performClick();
        assertEquals(filter.getColor(R.color.white), filter.filterBtn3Text.getCurrentTextColor());
        for (View text : new View[]{filter.filterBtn1Text, filter.filterBtn2Text, filter.filterBtn4Text}) {
            assertEquals(filter.getColor(R.color.unselect), ((android.widget.TextView) text).getCurrentTextColor());
        }
        assertEquals(StickerSets.thirdSet.length, filter.gallery.getAdapter().getCount());
        // No item view is passed, so the click listener has to work from the position alone.
        filter.gallery.performItemClick(null, 2, 2);

        filter.findViewById(R.id.filter_btn1).performClick();
        // Set 1's gallery is backed by the activity's own stickerIds rather than by StickerSets.
        assertEquals(filter.stickerIds.length, filter.gallery.getAdapter().getCount());
        filter.gallery.performItemClick(null, 0, 0);

        BO_StickerView stickers = filter.stickerView;
        assertEquals(2, stickers.stickers.size());
        Bitmap third = BitmapFactory.decodeResource(filter.getResources(), StickerSets.thirdSet[2]);
        // The sticker added first sits at index 0 and must hold exactly the bitmap decoded from
        // the third set's resource, compared pixel for pixel.
        assertTrue(third.sameAs(stickers.stickers.get(0).bitmap));

        // The drag starts at the centre of current's bounds, so it grabs the body rather than a
        // corner icon. The bounds must then shift by exactly the pointer's offset of 30 and 20,
        // with no scaling.
        RectF before = stickers.current.bounds();
        touch(stickers, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY());
        touch(stickers, MotionEvent.ACTION_MOVE, before.centerX() + 30, before.centerY() + 20);
        touch(stickers, MotionEvent.ACTION_UP, before.centerX() + 30, before.centerY() + 20);
        RectF after = stickers.current.bounds();
        assertEquals(before.left + 30, after.left, 0.01);
        assertEquals(before.top + 20, after.top, 0.01);
    }

    @Test
    public void nextSendsTheFaceWithItsStickersWhereTheyStand() {
        BO_FilterActivity filter = open("2");
        filter.findViewById(R.id.filter_btn1).performClick();
        filter.gallery.performItemClick(null, 0, 0);
        filter.findViewById(R.id.next_btn).performClick();

        // getNextStartedActivity returns the intent that Next started without running the sticker
        // screen.
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(BO_StickerActivity.class.getName(), next.getComponent().getClassName());
        // The picture travels inside the intent as JPEG bytes in the "picture" extra, not as a
        // Uri.
        byte[] jpeg = next.getByteArrayExtra("picture");
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Sticker bounds are in the sticker view's coordinates. The test takes the picture to span
        // the view's parent, so it shifts the bounds by the view's left and top to reach picture
        // pixels.
        RectF sticker = filter.stickerView.current.bounds();
        sticker.offset(filter.stickerView.getLeft(), filter.stickerView.getTop());
        // The sticker must show at its own centre and the face 20 pixels above its top. Each is
        // allowed 24 per channel for JPEG loss.
        assertTrue(Pictures.near(SET_1_COLOR, picture.getPixel((int) sticker.centerX(), (int) sticker.centerY()), 24));
        assertTrue(Pictures.near(MEN_COLOR, picture.getPixel((int) sticker.centerX(), (int) sticker.top - 20), 24));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void nextKeepsADetailedPhotoWithinTheBinderLimit() throws Exception {
        // The photo is named cropped.jpg in the cache, as CropActivity names the file it writes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
        // A 1600 by 2400 grainy photo, which stays large as a JPEG.
        Pictures.write(new FileOutputStream(photo), Pictures.photo(1600, 2400));
        // Tag "1" together with an ImageUri opens a user's photo instead of a demo face.
        BO_FilterActivity filter = Robolectric.buildActivity(BO_FilterActivity.class, new Intent()
                .putExtra("tag", "1").putExtra("ImageUri", Uri.fromFile(photo).toString())).setup().get();
        filter.findViewById(R.id.next_btn).performClick();

        byte[] jpeg = shadowOf(filter).getNextStartedActivity().getByteArrayExtra("picture");
        // Binder's buffer is 1 MB for all of a process's transactions; 500 KB is what one start may take.
        assertTrue(jpeg.length <= 500 * 1024);
        // 800 is half the photo's 1600-pixel width, so the picture must be scaled down, not just
        // recompressed.
        assertEquals(800, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void aPictureThatCantBeReadSaysSoAndGoesBack() {
        // Only create() runs, so the toast and the finish must both happen inside onCreate. The
        // Uri names a file that does not exist.
        BO_FilterActivity filter = Robolectric.buildActivity(BO_FilterActivity.class, new Intent()
                .putExtra("tag", "1").putExtra("ImageUri", "file:///nowhere/cropped.jpg")).create().get();
        assertEquals("Could not open the picture", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isFinishing());
    }

    @Test
    public void afterNextTheIconsFlipZoomAndDeleteTheCurrentSticker() {
        // Next is pressed on a first activity before the tested one opens. The icons are static,
        // so they are already in place when the second activity draws.
        open("2").findViewById(R.id.next_btn).performClick();
        BO_FilterActivity filter = open("3");
        filter.findViewById(R.id.filter_btn1).performClick();
        filter.gallery.performItemClick(null, 0, 0);
        BO_StickerView view = filter.stickerView;
        RectF bounds = view.current.bounds();

        // The view is drawn straight to a bitmap with no JPEG step, so an icon at the sticker's
        // top-left corner is checked within 8 per channel.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        assertTrue(Pictures.near(ICON_COLOR, shot.getPixel((int) bounds.left, (int) bounds.top), 8));

        // A tap on the top-right corner flips the sticker: the matrix's x scale turns negative.
        touch(view, MotionEvent.ACTION_DOWN, bounds.right, bounds.top);
        float[] values = new float[9];
        view.current.matrix.getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);

        touch(view, MotionEvent.ACTION_DOWN, bounds.right, bounds.bottom);
        // The pointer moves from the bottom-right corner to twice that corner's distance from the
        // centre. For example, with the centre at 100,100 and the corner at 150,150, it moves to
        // 200,200. The width must then double.
        touch(view, MotionEvent.ACTION_MOVE, 2 * bounds.right - bounds.centerX(), 2 * bounds.bottom - bounds.centerY());
        assertEquals(2 * bounds.width(), view.current.bounds().width(), 0.01);

        // Bounds are read again after the zoom, so the tap lands on the moved top-left corner. It
        // deletes the only sticker.
        bounds = view.current.bounds();
        touch(view, MotionEvent.ACTION_DOWN, bounds.left, bounds.top);
        assertTrue(view.stickers.isEmpty());
    }

    private BO_FilterActivity open(String tag) {
        // setup() takes the activity through create, start, resume and visible, so the views have
        // sizes and positions when the test reads them.
        return Robolectric.buildActivity(BO_FilterActivity.class, new Intent().putExtra("tag", tag)).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and the event has a single pointer, so every gesture
        // here is one finger.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
