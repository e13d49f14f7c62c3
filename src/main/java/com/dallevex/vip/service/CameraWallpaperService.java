/*
 * Shows the live back-camera preview as the wallpaper. The engine opens the camera each time the
 * wallpaper becomes visible and draws its preview into the wallpaper surface. It releases the
 * camera when the wallpaper is hidden or destroyed, so the camera is held only while the wallpaper
 * is on screen.
 */
package com.dallevex.vip.service;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine(this);
    }

    public final class CameraEngine extends Engine {

        public Camera camera;

        public CameraEngine(WallpaperService wallpaperService) {
            // Engine is an inner class of WallpaperService, so its constructor must be called on
            // an enclosing service instance.
            wallpaperService.super();

        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }

            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // openCamera gives null when no camera can be opened, and the wallpaper then shows
                // no preview.
                camera = openCamera();
                if (camera == null) {
                    return;
                }
                // Turns the preview 90 degrees so that it appears upright on a portrait screen.
                camera.setDisplayOrientation(90);
                try {
                    camera.setPreviewDisplay(getSurfaceHolder());
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Releasing on hide frees the camera for other apps. Setting the field to null
                // stops onDestroy from releasing it a second time.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }

        }
    }

    /** The back camera, or null where there is none or another app holds it. */
    public static Camera openCamera() {
        try {
            return Camera.open();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
