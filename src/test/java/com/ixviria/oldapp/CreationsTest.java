/*
 * Robolectric tests of the saved-pictures grid and the single-picture viewer, run over real JPEGs
 * written into the OldFace folder on mounted external storage. Each test writes the pictures it
 * needs with save before opening a screen, so the folder's contents decide what the grid lists.
 * The grid is checked for one cell per picture, for a tap that opens the viewer with that
 * picture's path, and for back, which opens BO_MainActivity and finishes. The viewer is checked
 * for showing the picture's colour and for closing on back, and an empty folder for its toast.
 */
package com.ixviria.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.ixviria.oldapp.Activity.BO_CreationsActivity;
import com.ixviria.oldapp.Activity.BO_Creation_image;
import com.ixviria.oldapp.Activity.BO_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Native graphics, so saved pictures are really encoded and the viewer's pixels can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /**
     * The folder the app saves into; it is created only by the tests that need it.
     */
    private File folder;

    @Before
    public void mountStorage() {
        // Mounted before each test so the app treats the external folder as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "OldFace");
    }

    @Test
    public void gridShowsEachSavedPictureButNotTheFolderAndOpensTheTappedOne() throws IOException {
        // An empty temp subfolder beside the pictures; it must not become a cell, so exactly two
        // appear.
        new File(folder, "temp").mkdirs();
        save("oldface1.JPEG", Color.RED);
        save("oldface2.JPEG", Color.BLUE);
        BO_CreationsActivity grid = Robolectric.setupActivity(BO_CreationsActivity.class);
        // Runs the work posted to the main looper, so the grid is laid out before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        // getChildCount counts laid-out cells, which matches the two pictures because both fit on
        // screen.
        assertEquals(2, grid.recyclerView.getChildCount());
        for (int i = 0; i < 2; i++) {
            RoundedImageView cell = grid.recyclerView.getChildAt(i).findViewById(R.id.creation_imageview);
            assertNotNull(cell.getDrawable());
        }
        // Position 1 is tapped and its expected path is read from imagePaths at the same index, so
        // the test does not depend on the order files are listed in.
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(BO_Creation_image.class.getName(), viewer.getComponent().getClassName());
        assertEquals(grid.imagePaths.get(1), viewer.getStringExtra("imgpath"));

        // Back on the grid does not just close it: it must open BO_MainActivity and also finish.
        grid.onBackPressed();
        assertEquals(BO_MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void viewerShowsThePictureAndBackReturns() throws IOException {
        // A 60 x 60 picture, so pixel (30, 30) is its middle.
        File picture = save("oldface1.JPEG", Color.BLUE);
        Intent intent = new Intent().putExtra("imgpath", picture.getAbsolutePath());
        BO_Creation_image viewer = Robolectric.buildActivity(BO_Creation_image.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.creation_image)).getDrawable()).getBitmap();
        // The tolerance lets a colour that went through JPEG still match.
        assertTrue(Pictures.near(Color.BLUE, shown.getPixel(30, 30), 24));

        // The viewer's back button must end in the activity finishing.
        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void withoutTheFolderTheGridIsEmptyAndSaysSo() {
        // The folder was never created, so there is nothing to list and the toast must say so.
        BO_CreationsActivity grid = Robolectric.setupActivity(BO_CreationsActivity.class);
        assertEquals("No Image Found", ShadowToast.getTextOfLatestToast());
        // The grid still gets an adapter, just with no items.
        assertEquals(0, grid.recyclerView.getAdapter().getItemCount());

        // The grid's own back button does the same as system back: open BO_MainActivity and
        // finish.
        grid.findViewById(R.id.back).performClick();
        assertEquals(BO_MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }

    private File save(String name, int color) throws IOException {
        // mkdirs also covers the tests that save without making the temp folder first.
        folder.mkdirs();
        File file = new File(folder, name);
        // Both colour arguments are the same, which the viewer test relies on when it samples the
        // centre.
        Pictures.write(new FileOutputStream(file), Pictures.jpeg(60, 60, color, color));
        return file;
    }
}
