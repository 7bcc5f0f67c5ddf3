/*
 * Camera screen built on the legacy android.hardware.Camera API. initView reads the extras that
 * CameraParam.Builder writes, sets up the mask, switch, back and shutter buttons, and opens a
 * camera. The preview starts only when a camera is open and the SurfaceView's surface exists,
 * whichever of the two happens second. The shutter's callback writes the JPEG bytes to picturePath
 * and returns that path with RESULT_OK. openCamera releases any open camera first, and onDestroy
 * releases it at the end.
 */
package com.vr9.cv62.tvl.mycamerax;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's camera screen: a preview of the chosen camera, an optional mask and switch button;
 * the shutter writes the picture to the given path and returns it under "picture_path_key".
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    public Camera camera;
    /**
     * Which way the wanted camera faces. The switch button toggles it and reopens the camera.
     */
    public boolean front;
    /**
     * Target file for the capture, taken unchanged from the picturePath extra and handed back in
     * the result.
     */
    public String picturePath;
    public SurfaceHolder holder;
    /** Set between surfaceCreated and surfaceDestroyed: the preview needs a surface to draw on. */
    public boolean surfaceReady;

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        front = intent.getBooleanExtra("front", false);
        picturePath = intent.getStringExtra("picturePath");
        View mask = findViewById(R.id.v_mask);
        mask.setVisibility(intent.getBooleanExtra("showMask", false) ? View.VISIBLE : View.GONE);
        // Without a color extra the value is 0, which Android draws as fully transparent.
        mask.setBackgroundColor(intent.getIntExtra("color", 0));
        int margin = intent.getIntExtra("margin", 0);
        ((ViewGroup.MarginLayoutParams) mask.getLayoutParams()).setMargins(margin, margin, margin, margin);
        View switchView = findViewById(R.id.iv_switch);
        switchView.setVisibility(intent.getBooleanExtra("showSwitch", false) ? View.VISIBLE : View.GONE);
        switchView.setOnClickListener(v -> {
            front = !front;
            openCamera();
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_take_photo).setOnClickListener(v -> takePicture());
        holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
        // The callback is registered before openCamera, so surfaceCreated can start the preview
        // later if the surface did not exist yet when the camera opened.
        holder.addCallback(this);
        openCamera();
    }

    /**
     * Opens the first camera facing the chosen way, or camera 0 when none does.
     */
    public final void openCamera() {
        // Closes any camera already open, so switching never holds two cameras at once.
        releaseCamera();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Stays 0 when no camera faces the wanted way. For example, a front request on a device
        // with only a back camera opens camera 0.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        startPreview();
    }

    public final void startPreview() {
        // Reached from both openCamera and surfaceCreated. Only the second of the two calls passes
        // this check and actually starts the preview.
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void takePicture() {
        if (camera == null || isFastClick()) return;
        // Only the JPEG callback is supplied. The legacy camera stops its preview after a capture,
        // which is why the failure branch restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            // A capture that hands back no jpeg is not a picture: stay and let the user try again.
            if (data == null || data.length == 0) {
                Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                startPreview();
                return;
            }
            // try-with-resources closes the file. A write error logs and returns with no result,
            // leaving the screen open.
            try (FileOutputStream out = new FileOutputStream(picturePath)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Intent result = new Intent();
            result.putExtra("picture_path_key", picturePath);
            // The caller gets back the same path it passed in. DiaryTest's picture helper imitates
            // this exact result.
            setResult(RESULT_OK, result);
            finish();
        });
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        // Stops drawing into a surface that is gone but keeps the camera open, so the next
        // surfaceCreated can restart the preview.
        if (camera != null) camera.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera so other apps and the next launch can open it.
        releaseCamera();
    }
}
