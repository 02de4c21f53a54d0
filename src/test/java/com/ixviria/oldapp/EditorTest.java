/*
 * Robolectric tests of BO_StickerActivity, the editor, opened before each test with a 200 x 200
 * JPEG passed as bytes and with mounted storage so saves land in OldFace. Tests press buttons by
 * id, find the dialogs they open through ShadowDialog and read results from views, toasts and
 * started intents. idle advances the main looper so posted and delayed work runs between steps.
 * The filter strip is filled on a background thread, so showFilters polls the adapter before any
 * filter test goes on.
 */
package com.ixviria.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixviria.oldapp.Activity.BO_MainActivity;
import com.ixviria.oldapp.Activity.BO_StickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.Filter;
import unnamed.FilterPack;
import unnamed.ThumbnailItem;

/** BO_StickerActivity opened, as the filter screen's Next opens it, with a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * An opaque colour for the picture's first colour argument, looked for again in the saved
     * file.
     */
    private static final int PICTURE_COLOR = 0xFFB0BEC5;

    private BO_StickerActivity editor;

    @Before
    public void open() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picture travels as encoded JPEG bytes in the "picture" extra, not as a path or uri.
        Intent intent = new Intent().putExtra("picture", Pictures.jpeg(200, 200, PICTURE_COLOR, Color.WHITE));
        // setup runs create, start, resume and visible, so the views are laid out and have sizes.
        editor = Robolectric.buildActivity(BO_StickerActivity.class, intent).setup().get();
    }

    @Test
    public void addedTextIsDraggedAndDeletedAfterADoubleTap() {
        TextView text = addText("Hello");
        // The text is placed inside imageLayout, the view that save later snapshots.
        assertSame(editor.imageLayout, text.getParent());
        assertEquals("Hello", text.getText().toString());

        float x = text.getX(), y = text.getY();
        // Times are in ms: DOWN at 0, MOVE at 20 and UP at 40. The finger goes from (10, 10) to
        // (40, 30), a change of +30 and +20, which the position checks expect.
        touch(text, MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 20, 40, 30);
        touch(text, MotionEvent.ACTION_UP, 40, 40, 30);
        // Lets any movement posted by the touch handling run before the position is read.
        idle();
        assertEquals(x + 30, text.getX(), 0.01);
        assertEquals(y + 20, text.getY(), 0.01);

        // Two downs 150 ms apart, long after the drag, count as a double tap; the second DOWN
        // alone has to open the dialog, with no UP after it.
        touch(text, MotionEvent.ACTION_DOWN, 1000, 40, 30);
        touch(text, MotionEvent.ACTION_UP, 1050, 40, 30);
        touch(text, MotionEvent.ACTION_DOWN, 1150, 40, 30);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", shadowOf(delete).getTitle().toString());
        // Confirming removes the view from its parent, which the null parent proves.
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(text.getParent());
    }

    @Test
    public void fontDialogListsEachFontInItsOwnAndSetsTheTappedOne() {
        // With no text yet, picking a font must only warn.
        editor.findViewById(R.id.font_btn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_fonts)).performItemClick(null, 0, 0);
        assertEquals("Add Text First", ShadowToast.getTextOfLatestToast());
        // After the warning, the latest dialog is the add-text dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_add_text));

        TextView text = addText("Hello");
        editor.findViewById(R.id.font_btn).performClick();
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.listview_fonts);
        assertEquals(editor.getResources().getStringArray(R.array.FontFamily).length, fonts.getAdapter().getCount());
        // Rows taken straight from the adapter, to check that each row is drawn in its own font.
        Typeface first = ((TextView) fonts.getAdapter().getView(0, null, fonts)).getTypeface();
        Typeface second = ((TextView) fonts.getAdapter().getView(1, null, fonts)).getTypeface();
        // A Typeface has no name to read, so the width of a fixed string serves as its
        // fingerprint; two fonts must differ by more than 1 px.
        assertNotEquals(width(first), width(second), 1);
        fonts.performItemClick(null, 1, 0);
        // Tapping row 1 must give the text the same typeface as that row.
        assertEquals(width(second), width(text.getTypeface()), 0.01);
    }

    @Test
    public void aSwatchAndOkColourTheLastText() {
        TextView text = addText("Hello");
        editor.findViewById(R.id.color_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(dialog).getView();
        // Twelve swatches are expected, and index 4 must give hue 120 at full saturation and value
        // once OK is pressed.
        assertEquals(12, swatches.getChildCount());
        swatches.getChildAt(4).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The colour is checked after OK, so the swatch click alone is not what is tested.
        idle();
        assertEquals(Color.HSVToColor(new float[]{120, 1, 1}), text.getCurrentTextColor());
    }

    @Test
    public void seekBarsSetTheLastTextsSizeAndRotation() {
        TextView text = addText("Hello");
        editor.findViewById(R.id.text_size_btn).performClick();
        // Progress maps 1:1 to sp; getTextSize returns pixels, so 30 sp is turned into pixels with
        // the display metrics before comparing.
        editor.sizeSeekBar.setProgress(30);
        float thirtySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, editor.getResources().getDisplayMetrics());
        assertEquals(thirtySp, text.getTextSize(), 0.01);

        editor.findViewById(R.id.rotate_btn).performClick();
        // Rotation progress maps 1:1 to degrees.
        editor.rotateSeekBar.setProgress(45);
        assertEquals(45, text.getRotation(), 0.01);
    }

    @Test
    public void saveWritesNumberedJpegsOfThePictureWithItsTexts() {
        // Dark text is searched for in the saved picture below, and idle lets it be laid out so
        // its bounds are known.
        TextView text = addText("WWW");
        idle();
        editor.findViewById(R.id.save_btn).performClick();
        // The first save of a fresh folder is numbered 1.
        File first = new File(Environment.getExternalStorageDirectory(), "OldFace/oldface1.JPEG");
        assertEquals("Save to : " + first.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(first.getPath());
        // The saved picture has imageLayout's width, so it is a snapshot of the layout, not the
        // 200 px picture decoded again.
        assertEquals(editor.imageLayout.getWidth(), saved.getWidth());
        // A pixel near the bottom right corner must still show the picture's colour.
        assertTrue(Pictures.near(PICTURE_COLOR, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2), 24));
        boolean textShown = false;
        // The scan covers the text view's rectangle, read from the layout, and takes its
        // coordinates as pixels of the saved picture.
        for (int x = text.getLeft(); x < text.getRight(); x++) {
            for (int y = text.getTop(); y < text.getBottom(); y++) {
                // Any pixel darker than luminance 0.3 inside that rectangle counts as text drawn
                // into the save.
                textShown |= Color.luminance(saved.getPixel(x, y)) < 0.3f;
            }
        }
        assertTrue(textShown);

        editor.findViewById(R.id.save_btn).performClick();
        // A second save takes the next number instead of overwriting the first.
        assertTrue(new File(first.getParentFile(), "oldface2.JPEG").isFile());
    }

    @Test
    public void shareSavesAndSendsTheSavedFile() {
        // Sharing saves first: the file must exist before the chooser is checked.
        editor.findViewById(R.id.share_btn).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "OldFace/oldface1.JPEG");
        assertTrue(saved.isFile());
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent carries a file uri of the same saved file.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSaveThatCantWriteSaysSoAndSharesNothing() {
        // A folder standing where the first numbered file goes.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "OldFace/oldface1.JPEG").mkdirs());
        // The folder in the way makes the first save fail, and share must stop there.
        editor.findViewById(R.id.share_btn).performClick();
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        // Null means no chooser or other activity was started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void homeOpensMainAndFinishesTheEditor() {
        editor.findViewById(R.id.home_btn).performClick();
        // Home must open BO_MainActivity and finish the editor.
        assertEquals(BO_MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void filterStripShowsNormalAndEachFilterOfThePack() throws InterruptedException {
        showFilters();
        List<Filter> pack = FilterPack.getFilterPack(editor);
        // The strip holds Normal first and then every filter of the pack in pack order, so its
        // size is one more than the pack's.
        assertEquals(pack.size() + 1, editor.filters.size());
        // Thumbnails are made from the default.jpg asset at 100 x 100, and this base is built the
        // same way.
        Bitmap base = BitmapUtils.getBitmapFromAssets(editor, "default.jpg", 100, 100);
        assertEquals("Normal", editor.filters.get(0).filterName);
        // Normal's thumbnail is the unfiltered base.
        assertTrue(base.sameAs(editor.filters.get(0).image));
        for (int i = 0; i < pack.size(); i++) {
            ThumbnailItem item = editor.filters.get(i + 1);
            assertEquals(pack.get(i).getName(), item.filterName);
            // Each filter is applied to a fresh mutable ARGB_8888 copy of the base, so every
            // comparison starts from the same pixels.
            assertTrue(pack.get(i).processFilter(base.copy(Bitmap.Config.ARGB_8888, true)).sameAs(item.image));
        }
        // A view exists for position 0 only after layout, which showFilters allows with idle.
        View normal = editor.filterView.getLayoutManager().findViewByPosition(0);
        assertEquals("Normal", ((TextView) normal.findViewById(R.id.filter_name)).getText().toString());
    }

    @Test
    public void aTappedFilterReplacesTheOneBefore() throws InterruptedException {
        showFilters();
        List<Filter> pack = FilterPack.getFilterPack(editor);
        // Strip position 1 is pack.get(0), shifted by one for Normal.
        tapFilter(1);
        assertTrue(pack.get(0).processFilter(original()).sameAs(shown()));
        tapFilter(2);
        // The second filter must be applied to the original, not on top of the first.
        assertTrue(pack.get(1).processFilter(original()).sameAs(shown()));
        // Proves that the filter visibly changed the picture, so the comparisons above mean
        // something.
        assertFalse(original().sameAs(shown()));
    }

    @Test
    public void normalGivesTheOriginalBack() throws InterruptedException {
        showFilters();
        tapFilter(1);
        // Tapping Normal after a filter must bring back the untouched original.
        tapFilter(0);
        assertTrue(original().sameAs(shown()));
    }

    private TextView addText(String text) {
        editor.findViewById(R.id.add_text_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_text)).setText(text);
        dialog.findViewById(R.id.add_btn).performClick();
        // addedTextView is the editor's most recently added text.
        return editor.addedTextView;
    }

    /** Opens the filter tab once the background thread has filled the strip. */
    private void showFilters() throws InterruptedException {
        // Polls for up to 500 x 10 ms, five seconds, until the background thread has filled the
        // adapter.
        for (int i = 0; i < 500 && editor.filterAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
        }
        // A further 50 ms passes before the tab is opened.
        Thread.sleep(50);
        editor.findViewById(R.id.color_filter_btn).performClick();
        idle();
    }

    private void tapFilter(int position) {
        // A holder exists only for laid-out positions, so this needs showFilters first.
        editor.filterView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Bitmap original() {
        // A mutable ARGB_8888 copy, so a filter applied in a test can't change the editor's own
        // original.
        return editor.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainimage)).getDrawable()).getBitmap();
    }

    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        // A fixed text size, so the measured width changes only with the typeface.
        paint.setTextSize(40);
        return paint.measureText("iiiiii");
    }

    private static void idle() {
        // idleFor moves the clock 100 ms and runs what was posted within it, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View view, int action, long time, float x, float y) {
        // Every event gets downTime 0 and metaState 0; the eventTime argument is what sets the
        // timing between taps.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }
}
