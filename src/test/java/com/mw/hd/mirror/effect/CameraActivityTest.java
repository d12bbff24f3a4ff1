/*
 * Drives CameraActivity through one full use: it checks that the app's Application class is App,
 * grants camera permission, registers a front camera with orientation 270 with Robolectric's
 * camera shadow, and then tests the strip, a frame choice and a capture. The capture must set
 * sharedImage and start MainActivity, and MainActivity must show that very bitmap.
 */
package com.mw.hd.mirror.effect;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Test
    public void startsWithFreeFramesChoosesOneAndCapturesIntoMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // With orientation 270, openFrontCamera sets display orientation (360 - 270) % 360 = 90,
        // and framePicture rotates the picture by 270.
        ShadowCamera.addCameraInfo(0, front);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        RecyclerView strip = activity.findViewById(R.id.frames_strip);
        // A fresh database has nothing unlocked, so the strip holds only the season frames.
        assertEquals(EffectResourceIds.seasonImageIds.length, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        ImageView overlay = activity.findViewById(R.id.frame_overlay);
        // Position 4 is a season frame because season ids come first in both lists;
        // getCreatedFromResId gives the resource the drawable came from.
        assertEquals(EffectResourceIds.seasonImageIds[4], shadowOf(overlay.getDrawable()).getCreatedFromResId());
        assertEquals(4, EffectResourceIds.currentIndex);

        activity.findViewById(R.id.btn_capture).performClick();
        assertNotNull(CameraActivity.sharedImage);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ImageView shown = main.findViewById(R.id.imageView1);
        // assertSame requires the very same bitmap object, not an equal copy.
        assertSame(CameraActivity.sharedImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
