/*
 * Robolectric tests with native graphics, so JPEGs are really encoded and decoded. Each test
 * drives BO_MainActivity's buttons, reads the request it started from the shadow, acts as the
 * other app by writing bytes where asked, and hands back a result with receiveResult. The crop
 * screen is then built from the app's own request intent, and its result goes back to
 * BO_MainActivity, whose next started intent opens the filter screen. The tests cover storage
 * mounted and not mounted, camera and gallery, and a cancelled camera.
 */
package com.ixviria.oldapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixviria.oldapp.Activity.BO_FilterActivity;
import com.ixviria.oldapp.Activity.BO_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.CaptureUris;
import unnamed.CropActivity;

/** Camera and gallery, played by the test, through the crop screen to the filter screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    /**
     * One encoded 200 x 100 picture for every test; its exact bytes are compared with the files
     * the app writes, so they act as a fingerprint.
     */
    private final byte[] photo = Pictures.jpeg(200, 100, Color.BLACK, Color.WHITE);

    @Test
    public void cameraPhotoIsCroppedAndShownAtHalfSize() throws Exception {
        // Mounted storage makes the app use the external temp file rather than the fallback uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BO_MainActivity main = Robolectric.setupActivity(BO_MainActivity.class);
        File temp = new File(Environment.getExternalStorageDirectory(), "OldFace/temp/oldface.jpg");

        main.findViewById(R.id.camera_btn).performClick();
        // Takes the request off the shadow's queue, so the next call sees only later requests.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write straight into the external temp file.
        assertEquals(Uri.fromFile(temp), output);
        // A cancelled result carries no data and must start nothing further.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // Nothing was started after the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());

        // A second try, this time with a picture, reusing the same output uri.
        main.findViewById(R.id.camera_btn).performClick();
        camera = shadowOf(main).getNextStartedActivityForResult();
        // Written through the content resolver, as the camera would, so the file uri lands on the
        // temp file.
        Pictures.write(main.getContentResolver().openOutputStream(output), photo);
        // The result intent is null, so the app has to find the picture at the output it chose,
        // not in the result.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The crop request must target the temp file written above.
        BO_FilterActivity filter = cropAndOpenFilter(main, temp);
        Bitmap shown = ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.mainimage)).getDrawable()).getBitmap();
        // The crop window leaves out a tenth at each edge: 160 x 80, shown at half of that.
        assertEquals(80, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // The first and last pixels of the 80 x 40 result are both checked, so an offset in either
        // direction would show.
        assertTrue(Pictures.near(Color.WHITE, shown.getPixel(0, 0), 24));
        assertTrue(Pictures.near(Color.WHITE, shown.getPixel(79, 39), 24));
    }

    @Test
    public void galleryPictureIsCopiedToTheTempFileAndCropped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BO_MainActivity main = Robolectric.setupActivity(BO_MainActivity.class);
        // The picked picture sits in the cache folder, so finding its exact bytes in the temp file
        // proves that the app copied it.
        File picked = new File(main.getCacheDir(), "picked.jpg");
        Pictures.write(new FileOutputStream(picked), photo);

        main.findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // The started intent carries the actual pick request in its EXTRA_INTENT extra.
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result carries the picked file's uri as data, as a gallery app would.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        File temp = new File(Environment.getExternalStorageDirectory(), "OldFace/temp/oldface.jpg");
        // The copy must be byte for byte, with no decoding and encoding in between.
        assertArrayEquals(photo, Files.readAllBytes(temp.toPath()));
        // peek leaves the crop request on the queue; here only its data uri is checked.
        assertEquals(Uri.fromFile(temp), shadowOf(main).peekNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void withoutStorageTheCameraWritesThroughTheFallbackUri() throws Exception {
        // Storage is not set to mounted, so the app must fall back to CaptureUris.
        BO_MainActivity main = Robolectric.setupActivity(BO_MainActivity.class);
        main.findViewById(R.id.camera_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(CaptureUris.fallbackUri, output);
        // Writing through the fallback uri goes through CaptureUris.openFile, which is how the
        // bytes reach getFilesDir.
        Pictures.write(main.getContentResolver().openOutputStream(output), photo);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        File internal = new File(main.getFilesDir(), "oldface.jpg");
        assertArrayEquals(photo, Files.readAllBytes(internal.toPath()));
        // The crop then runs on a file uri of the internal copy, not on the content uri the camera
        // wrote to.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(internal), crop.getData());
    }

    /** Plays the crop screen the app opened on the temp file and opens the filter screen it leads to. */
    private BO_FilterActivity cropAndOpenFilter(BO_MainActivity main, File temp) {
        // The request must point at the external temp file; the fallback path is covered only by
        // the test above.
        ShadowActivity.IntentForResult cropRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(temp), cropRequest.intent.getData());
        // Built from the app's own request, so CropActivity gets the same data uri the app sent.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest.intent).setup().get();
        // The content view's first child is the crop layout; its child at index 1 is clicked and
        // then must give RESULT_OK, which ties the test to that layout's child order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop's own result intent is passed back, so BO_MainActivity reads whatever the crop
        // put in it.
        shadowOf(main).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        Intent next = shadowOf(main).getNextStartedActivity();
        // The filter screen must be opened with tag "1"; that intent then builds it.
        assertEquals("1", next.getStringExtra("tag"));
        return Robolectric.buildActivity(BO_FilterActivity.class, next).setup().get();
    }
}
