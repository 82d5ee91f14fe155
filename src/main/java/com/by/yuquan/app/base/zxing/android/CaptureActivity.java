/*
 * An activity shows a SurfaceView camera preview with a ViewfinderView over it. Each onResume
 * creates a new CameraManager. The camera opens once the surface exists and the permission is
 * granted, and then a CaptureActivityHandler runs the scan. onPause stops the handler and closes
 * the camera. The handler calls handleDecode when a frame decodes; it puts the text into the
 * launching intent and finishes with RESULT_OK. hasSurface records the surface state, because
 * surfaceCreated may come before or after onResume.
 */
package com.by.yuquan.app.base.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.zxing.camera.CameraManager;
import com.by.yuquan.app.base.zxing.view.ViewfinderView;
import com.google.zxing.Result;

/**
 * The scan screen: the camera preview with the viewfinder over it. The first code read is
 * returned to the caller as the result extra "codedContent".
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Extra key under which callers find the scanned text in the result intent.
     */
    public static final String CODED_CONTENT = "codedContent";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 1;

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
     * camera at once or waits for surfaceCreated.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.capture_layout);
        surfaceView = findViewById(R.id.capture_preview_view);
        viewfinderView = findViewById(R.id.capture_viewfinder_view);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops any handler and camera still open, so the new CameraManager never competes with an
        // open one.
        if (handler != null) {
            handler.quitSynchronously();
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        handler = null;
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // The surface is not ready yet, so surfaceCreated opens the camera when it arrives.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // If the surface still exists, the callback stays registered so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Without the permission this asks for it and returns; onRequestPermissionsResult calls
        // initCamera again once granted and the surface exists.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
            return;
        }
        // Guards against opening twice when both surfaceCreated and the permission result reach
        // here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            // The handler starts the preview and asks for the first frame in its constructor, so
            // it is created only after the driver opens.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (Exception e) {
            // Any failure to open the camera shows a message and closes the screen.
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST) {
            // Granted: opens now only if the surface exists; otherwise surfaceCreated will open
            // it. Denied, or empty results from a cancelled request, close the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (hasSurface) {
                    initCamera(surfaceView.getHolder());
                }
            } else {
                Toast.makeText(this, "请允许使用相机后再扫码", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /** A code was read: hand its text back to the caller. */
    public void handleDecode(Result rawResult) {
        // Uses the launching intent as the result, so any extras it came with go back too.
        Intent intent = getIntent();
        intent.putExtra(CODED_CONTENT, rawResult.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
