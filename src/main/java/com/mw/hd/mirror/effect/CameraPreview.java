/*
 * Draws a camera's preview into a SurfaceView. Surface callbacks start the preview when the
 * surface is created and restart it when the surface changes, while the activity that opened the
 * camera keeps ownership of it. restartPreview swaps in another camera and starts it at once only
 * if the surface already exists; otherwise surfaceCreated starts it later.
 */
package com.mw.hd.mirror.effect;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Shows a camera's preview; with a null camera it shows nothing. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    /** The effect arguments are taken as the callers give them; no effect is applied here. */
    public CameraPreview(Context context, Camera camera, boolean applyEffect, String effectName) {
        super(context);
        this.camera = camera;
        // Without this registration the surface events never reach this view, and no preview
        // starts.
        getHolder().addCallback(this);
    }

    /** Moves the preview to another camera, for example one opened again after a pause. */
    public void restartPreview(Camera camera) {
        this.camera = camera;
        if (getHolder().getSurface().isValid()) {
            startPreview();
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // The display must be set before startPreview; an IOException leaves the preview
            // stopped and is only printed.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            // Stops the running preview before it is started again on the changed surface.
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity that opened the camera stops and releases it.
    }
}
