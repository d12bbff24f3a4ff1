/*
 * Runs the mirror screen: onCreate sets full brightness, builds the frame strip and wires four
 * buttons; onResume opens the front camera into a CameraPreview once camera permission is granted,
 * and onPause stops and releases it. iconIds and imageIds are parallel lists filled by loadFrames,
 * so strip position i shows iconIds[i] and overlays imageIds[i], and the static
 * EffectResourceIds.currentIndex holds the chosen position, which framePicture also reads. A
 * capture decodes the JPEG, matches it to the preview, draws the chosen frame on it, stores it in
 * sharedImage and starts MainActivity. Returning from FramesActivity reloads both lists, since
 * frames may have been unlocked there.
 */
package com.mw.hd.mirror.effect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import frames.FrameAdapter;
import frames.FrameSelectListener;
import helpers.ProManager;

/**
 * The launcher: the front camera as a mirror at full brightness, the chosen frame laid over it, a
 * strip of the free and the unlocked frames, and a capture that hands the framed picture to
 * MainActivity.
 */
public class CameraActivity extends AppCompatActivity implements FrameSelectListener, View.OnClickListener {
    /** The last picture taken, upright, mirrored and framed as the screen showed it. */
    public static Bitmap sharedImage;
    /**
     * CAMERA_REQUEST tags the permission prompt; FRAMES_REQUEST marks a result as coming back from
     * FramesActivity.
     */
    private static final int CAMERA_REQUEST = 1, FRAMES_REQUEST = 2;

    private Camera camera;
    /**
     * Filled by openFrontCamera and read later by framePicture, so it holds the front camera's
     * info once one has been found.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;
    private ImageView frameOverlay;
    private FrameAdapter frameAdapter;
    private FrameDatabase frameDatabase;
    /**
     * Shared with FrameAdapter as the same object; loadFrames refills it in place.
     */
    private final ArrayList<Integer> iconIds = new ArrayList<>();
    private final ArrayList<Integer> imageIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // The static flag is set again from the stored pro state on every launch of this screen.
        EffectResourceIds.adsDisabled = new ProManager(this).isPro();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value of 1 is full brightness, applied to this window only.
        lp.screenBrightness = 1;
        window.setAttributes(lp);

        previewContainer = findViewById(R.id.camera_preview);
        frameOverlay = findViewById(R.id.frame_overlay);
        RecyclerView strip = findViewById(R.id.frames_strip);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(this, this, iconIds);
        strip.setAdapter(frameAdapter);
        frameDatabase = new FrameDatabase(this);
        loadFrames();
        findViewById(R.id.btn_capture).setOnClickListener(this);
        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);

        // The camera opens in onResume, which also follows the answer to this request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    /** The free season frames, then each frame unlocked in the database (row i is frame i). */
    private void loadFrames() {
        // Cleared first, so a reload after FramesActivity does not append duplicates.
        iconIds.clear();
        imageIds.clear();
        for (int id : EffectResourceIds.seasonImageIds) {
            iconIds.add(id);
            imageIds.add(id);
        }
        Cursor cursor = frameDatabase.queryFrames();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 2 is the status and the row index picks the entry in the id arrays, so
                // table rows must be in the same order as those arrays; for example, row 1
                // unlocked adds thumbnailIconIds[1] and previewImageIds[1] after the season
                // frames.
                if (cursor.getInt(2) == 1) {
                    iconIds.add(EffectResourceIds.thumbnailIconIds[cursor.getPosition()]);
                    imageIds.add(EffectResourceIds.previewImageIds[cursor.getPosition()]);
                }
            }
            cursor.close();
        }
        frameAdapter.refresh();
        // Keeps the earlier choice if it still exists and otherwise falls back to 0; for example,
        // currentIndex 7 with 5 entries gives 0. There must be at least one season frame, because
        // position 0 is read.
        onFrameSelected(EffectResourceIds.currentIndex < imageIds.size() ? EffectResourceIds.currentIndex : 0);
    }

    @Override
    public void onFrameSelected(int position) {
        // Stores the position rather than the resource, so framePicture looks the frame up in
        // imageIds again.
        EffectResourceIds.currentIndex = position;
        frameOverlay.setImageResource(imageIds.get(position));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_capture) {
            // A tap does nothing while no camera is open, whether because permission is missing,
            // there is no front camera, or the screen is paused.
            if (camera != null) {
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera cam) {
                        // The static field hands the bitmap to MainActivity without passing it
                        // through the intent.
                        sharedImage = framePicture(BitmapFactory.decodeByteArray(data, 0, data.length));
                        startActivity(new Intent(CameraActivity.this, MainActivity.class));
                    }
                });
            }
        } else if (id == R.id.btn_frames) {
            startActivityForResult(new Intent(this, FramesActivity.class), FRAMES_REQUEST);
        } else if (id == R.id.btn_gallery) {
            startActivity(new Intent(this, DisplayImage.class));
        } else if (id == R.id.btn_settings) {
            startActivity(new Intent(this, setting.class));
        }
    }

    /** Turns the sensor's picture upright, mirrors it as the preview does and draws the frame over it. */
    private Bitmap framePicture(Bitmap picture) {
        Matrix matrix = new Matrix();
        // Rotates by the sensor orientation, then flips horizontally; with orientation 270, a
        // 640x480 picture comes out 480x640 and mirrored.
        matrix.postRotate(cameraInfo.orientation);
        matrix.postScale(-1, 1);
        // The copy is mutable ARGB_8888, which a Canvas needs in order to draw on it.
        Bitmap framed = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = ContextCompat.getDrawable(this, imageIds.get(EffectResourceIds.currentIndex));
        // Stretches the frame over the whole picture, whatever its aspect ratio.
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));
        return framed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return from FramesActivity, whatever its result code.
        if (requestCode == FRAMES_REQUEST) {
            loadFrames();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops a second open when the screen resumes without an earlier pause.
        if (camera == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera = openFrontCamera();
            cameraPreview = new CameraPreview(this, camera, false, "");
            previewContainer.addView(cameraPreview);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Stops and releases the camera so other apps can use it; setting it to null lets
            // onResume open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (cameraPreview != null) {
            // A new preview is built for the reopened camera, so the old view is removed here.
            previewContainer.removeView(cameraPreview);
            cameraPreview = null;
        }
    }

    /** The front camera turned upright for a portrait screen, or null when there is none or it can't open. */
    private Camera openFrontCamera() {
        // The first front-facing camera found wins.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    Camera cam = Camera.open(id);
                    // Turns the preview upright: orientation 270 gives 90, 90 gives 270, and 0
                    // gives (360 % 360) = 0.
                    cam.setDisplayOrientation((360 - cameraInfo.orientation) % 360);
                    return cam;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
