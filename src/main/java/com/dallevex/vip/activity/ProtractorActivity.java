/*
 * Shows the camera preview full screen under the protractor layout, after asking for the camera
 * permission. The preview can start from the permission result or from surface creation.
 * startPreview guards both paths with the camera field so that only one camera is held. The
 * surface and activity teardown callbacks release it.
 */
package com.dallevex.vip.activity;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityProtractorBinding;
import com.dallevex.vip.service.CameraWallpaperService;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
import java.util.ArrayList;

/** Protractor drawn over the camera picture, once the camera is allowed. */
@Inverse("")
public class ProtractorActivity extends BaseActivity<ActivityProtractorBinding> implements SurfaceHolder.Callback {
    /**
     * Null whenever no camera is held. stopPreview resets it, so startPreview can open a camera
     * again.
     */
    public Camera camera;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Hides the system bars so the preview fills the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
        binding.preview.getHolder().addCallback(this);
        XXPermissions.with(this).permission(Manifest.permission.CAMERA)
                .request(new com.google.android.exoplayer2.ClickInsetsPermissionRouter(this, 0));
    }

    public static void onPermissionResult(ProtractorActivity activity, ArrayList permissions, boolean allGranted) {
        if (allGranted) {
            activity.startPreview();
        } else {
            Toast.makeText(activity, R.string.tool_camera_refused, Toast.LENGTH_SHORT).show();
        }
    }

    private void startPreview() {
        // Returns early when a camera is already open or the permission is missing, so the calls
        // from the permission result and from the surface callback don't open it twice.
        if (camera != null || !XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            return;
        }
        camera = CameraWallpaperService.openCamera();
        // openCamera can hand back null, and then no preview is shown.
        if (camera == null) {
            return;
        }
        // Turns the preview 90 degrees to suit a portrait screen.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(binding.preview.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            // A failed preview leaves the camera held, and stopPreview releases it later.
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera opened before the surface existed has no display: open it again on this surface.
        stopPreview();
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera cannot draw to a destroyed surface, so it is released here and surfaceCreated
        // opens it again.
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera before the base class tears the activity down.
        stopPreview();
        super.onDestroy();
    }
}
