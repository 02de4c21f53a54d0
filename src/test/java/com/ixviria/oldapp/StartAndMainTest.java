/*
 * Checks navigation between the launcher and main screens under Robolectric. Start's button opens
 * Main, and Main must show its five buttons. The demo dialog's two faces must start the filter
 * screen with tags "2" and "3", and Back must return to Start. Each step reads the intent the
 * activity started from its shadow. Only the first test goes on to build the next screen, and it
 * does so from that intent.
 */
package com.ixviria.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.ixviria.oldapp.Activity.BO_FilterActivity;
import com.ixviria.oldapp.Activity.BO_MainActivity;
import com.ixviria.oldapp.Activity.BO_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndMainTest {

    @Before
    public void mountStorage() {
        // Storage is mounted before each test so the screens find external storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void startOpensMainWithItsButtons() {
        BO_StartActivity start = Robolectric.setupActivity(BO_StartActivity.class);
        start.findViewById(R.id.start_btn).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(BO_MainActivity.class.getName(), next.getComponent().getClassName());

        // Main is built from the very intent Start sent, so any extras Start adds reach it.
        BO_MainActivity main = Robolectric.buildActivity(BO_MainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.camera_btn, R.id.gallery_btn, R.id.demo_btn, R.id.your_creation_btn, R.id.back}) {
            // isShown holds only if the view and every ancestor are visible and attached to a
            // window.
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void demoFacesOpenTheFilterScreenWithTheirTags() {
        BO_MainActivity main = Robolectric.setupActivity(BO_MainActivity.class);
        int[] faces = {R.id.imageview_men, R.id.imageview_women};
        String[] tags = {"2", "3"};
        // One Main serves both faces, and the demo button is pressed again each round.
        // getLatestDialog therefore returns the dialog just opened.
        for (int i = 0; i < faces.length; i++) {
            main.findViewById(R.id.demo_btn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(faces[i]).performClick();
            assertFalse(dialog.isShowing());
            // getNextStartedActivity removes the intent it returns, so the second round sees only
            // its own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(BO_FilterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tags[i], next.getStringExtra("tag"));
        }
    }

    @Test
    public void backOpensStartAndFinishesMain() {
        BO_MainActivity main = Robolectric.setupActivity(BO_MainActivity.class);
        main.findViewById(R.id.back).performClick();
        assertEquals(BO_StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Main must finish as well as start Start, so it is not kept behind it.
        assertTrue(main.isFinishing());
    }
}
