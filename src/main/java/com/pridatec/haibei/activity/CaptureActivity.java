/*
 * Scans QR codes from the live camera preview and hands the decoded text back to the caller. The
 * camera is opened in onResume once the camera permission is granted, and released in onPause. The
 * preview surface arrives separately through the SurfaceHolder callbacks, so the preview starts
 * only when both the camera and the holder exist, whichever comes second. Each preview frame is
 * decoded from its luminance plane. The first frame that yields either text or an unreadable code
 * releases the camera and finishes with RESULT_OK.
 */
package com.pridatec.haibei.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;

import java.io.IOException;

/**
 * 扫一扫: 相机预览逐帧识别二维码.
 * 结果: result_type 1 和 result_string 为识别出的文字; 找到二维码却读不出时 result_type 2
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Non-null only between openCamera and releaseCamera. openCamera checks it so the camera is
     * not opened twice when both onResume and the permission result call it.
     */
    private Camera camera;
    /**
     * The preview surface: null until surfaceCreated and null again after surfaceDestroyed.
     */
    private SurfaceHolder holder;

    @Override
    public void initView() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvHeaderLeft).setOnClickListener(v -> finish());
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    public void setOthers() {
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText("扫一扫");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer comes back in onRequestPermissionsResult, which either opens the camera
            // or closes the screen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result such as a cancelled dialog, closes the scanner after a
        // toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            toastMsg("请允许使用相机");
            finish();
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        // Registering the frame callback here means frames start arriving as soon as startPreview
        // runs.
        camera.setPreviewCallback(this);
        if (holder != null) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // The display must be attached before startPreview. An IOException only shows a toast,
            // and the screen then stays without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            toastMsg("相机打开失败");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used as the crop area, with no flip. Only the Y plane at the start of
        // the preview data is read; for example, a 640x480 preview reads its first 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // NotFoundException is the usual outcome for frames without a code, and it leaves the
            // preview running for the next frame.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            finishWith(new Intent().putExtra("result_type", 1).putExtra("result_string", text));
        } catch (NotFoundException e) {
            // 这一帧没有二维码, 等下一帧
        } catch (ChecksumException | FormatException e) {
            finishWith(new Intent().putExtra("result_type", 2));
        }
    }

    private void finishWith(Intent result) {
        // The camera is released first so that no further frame can reach onPreviewFrame and call
        // finishWith a second time.
        releaseCamera();
        setResult(RESULT_OK, result);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so that onPreviewFrame is never called on a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        // Releasing here frees the camera for other apps. onResume opens it again because camera
        // has been reset to null.
        releaseCamera();
        super.onPause();
    }
}
