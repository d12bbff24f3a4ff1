/*
 * Renders CameraActivity's window to a PNG under Robolectric's native graphics: the activity is
 * created and resumed with camera permission held, and its decor view is sized, laid out and drawn
 * at 1080 by 1920 pixels into a bitmap that is written to a file.
 */
package com.mw.hd.mirror.effect;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app as Android would (the application, then the launcher) and writes a
 * picture of the mirror screen to target/mirror-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorScreenExample {
    @Test
    public void start() throws Exception {
        // Granted before buildActivity, so the permission is already held while the activity is
        // created and resumed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View screen = Robolectric.buildActivity(CameraActivity.class).setup().get().getWindow().getDecorView();
        // Measure and layout must come before draw, or the view draws at zero size; EXACTLY pins
        // it to the bitmap's size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/mirror-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Mirror screen: " + file);
    }
}
