package com.ixviria.oldapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.ixviria.oldapp.Activity.BO_MainActivity;
import com.ixviria.oldapp.Activity.BO_StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndMainTest {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void startOpensMain() {
        BO_StartActivity start = Robolectric.setupActivity(BO_StartActivity.class);
        start.findViewById(R.id.start_btn).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(BO_MainActivity.class.getName(), next.getComponent().getClassName());
        BO_MainActivity main = Robolectric.buildActivity(BO_MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.camera_btn).isShown());
    }
}
