/*
 * Lets the user take a photo or pick one from the gallery and hands back a local file path.
 * startSelect stores the tag and listener, then opens the gallery, asks for camera permission, or
 * opens the camera. Each request goes through a hidden ResultFragment, which forwards the answer
 * to onActivityResult or onPermissionResult. pendingRequest holds the one request still waiting
 * and is cleared once it is handled. Gallery images are copied into the cache, camera shots are
 * written there directly, and avatar mode crops and shrinks either kind first.
 */
package com.pridatec.mclibrary.utils.function;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选一张图片, 结果是本地文件路径.
 * 请求从一个不显示的 fragment 发出, 结果回到它那里; 宿主转发的 onActivityResult 也可以,
 * 只处理自己发出的请求, 每个请求只处理一次.
 * 相机的文件放在 cache 目录, 通过 FileProvider (授权 包名.fileprovider) 交给相机.
 */
public class PicSelectUtils {
    private static final String TAG = "PicSelectUtils";
    private static final String FRAGMENT_TAG = "mc_pic_select";
    /**
     * The codes fit in 16 bits, which FragmentActivity requires for requests started from a
     * fragment; onActivityResult masks with 0xffff to match them.
     */
    private static final int REQUEST_CAMERA = 0x7101;
    private static final int REQUEST_GALLERY = 0x7102;
    private static final int REQUEST_CAMERA_PERMISSION = 0x7103;
    /** 头像的边长上限, 像素 */
    private static final int AVATAR_SIZE = 480;

    public enum PicType {
        /** 回调 obj[0] 为本地文件路径, 出错时为 "" */
        FilePath
    }

    public interface OnSelectListener {
        /**
         * tag is the value passed to startSelect, and obj[0] holds the path.
         */
        void select(int tag, Object... obj);
    }

    private final Activity activity;
    private boolean avatar;
    /**
     * The request code awaiting an answer, or 0 when none is waiting; used to drop results that
     * belong to other requests or were already handled.
     */
    private int pendingRequest;
    private int tag;
    private OnSelectListener listener;
    /**
     * The file the camera was asked to write into, read back when REQUEST_CAMERA completes.
     */
    private File cameraFile;

    public PicSelectUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 头像模式: 裁成居中的正方形并缩小
     */
    public void setAvatar(boolean avatar) {
        this.avatar = avatar;
    }

    /**
     * Each call overwrites tag and listener, so only the latest caller gets the result.
     */
    public void startSelect(boolean fromCamera, int tag, OnSelectListener listener, PicType type) {
        this.tag = tag;
        this.listener = listener;
        if (!fromCamera) {
            // ACTION_PICK on the images collection returns a content uri in the result data, which
            // is copied later.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            start(intent, REQUEST_GALLERY);
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Set before asking so that onPermissionResult accepts only this answer.
            pendingRequest = REQUEST_CAMERA_PERMISSION;
            // Asked through the fragment so the answer reaches
            // ResultFragment.onRequestPermissionsResult.
            resultFragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            startCamera();
        }
    }

    private void startCamera() {
        File dir = new File(activity.getCacheDir(), "mc_camera");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider whose paths cover cache/mc_camera, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to, and read from, the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        // Recorded before launching so the reply can be matched.
        pendingRequest = requestCode;
        resultFragment().startActivityForResult(intent, requestCode);
    }

    private ResultFragment resultFragment() {
        // activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // An existing fragment is found by its tag and reused, so only one is attached to the
        // activity.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, before startActivityForResult or
            // requestPermissions is called on it.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        // Reset on each request because a fragment rebuilt by the system starts with owner null.
        fragment.owner = this;
        return fragment;
    }

    /**
     * 别的请求码 (或已经处理过的) 不管
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result forwarded by the host carries the fragment index in the upper bits: from a
        // fragment at index 0 the host sees 0x17101, and masking gives back 0x7101.
        int code = requestCode & 0xffff;
        // After handling, pendingRequest is 0, so a second delivery of the same result from the
        // fragment and the host is ignored.
        if (pendingRequest == 0 || code != pendingRequest) {
            return;
        }
        // Cleared before the result code is checked, so a cancelled pick also ends the request,
        // without calling the listener.
        pendingRequest = 0;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Stays empty when the gallery returns no uri; the listener is still called with that
        // empty path.
        String path = "";
        try {
            if (code == REQUEST_CAMERA) {
                // In normal mode the camera's own file is returned as is.
                path = avatar ? saveAvatar(Uri.fromFile(cameraFile)) : cameraFile.getAbsolutePath();
            } else if (data != null && data.getData() != null) {
                path = avatar ? saveAvatar(data.getData()) : copy(data.getData());
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "pick failed: " + e);
            // An error still reaches the listener, with an empty path, instead of crashing.
            path = "";
        }
        if (listener != null) {
            listener.select(tag, path);
        }
    }

    private void onPermissionResult(boolean granted) {
        // Answers are ignored when no permission request is waiting, such as one already handled.
        if (pendingRequest != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        pendingRequest = 0;
        // A denied permission ends the request without calling the listener.
        if (granted) {
            startCamera();
        }
    }

    private File newFile() {
        File dir = new File(activity.getCacheDir(), "mc_pick");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 相册的 uri 复制成本地文件
     */
    private String copy(Uri uri) throws IOException {
        File file = newFile();
        // openInputStream can throw FileNotFoundException, an IOException that onActivityResult
        // catches.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return "";
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 居中裁成正方形, 边长不超过 AVATAR_SIZE, 存成 jpg
     */
    private String saveAvatar(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        // Data that is unreadable or not an image leaves the size unset, and the result is an
        // empty path.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        int side = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles inSampleSize while halving again keeps the short side at AVATAR_SIZE or more:
        // for a 3000x4000 image, 3000/2 and 3000/4 pass but 3000/8 is 375, so inSampleSize is 4
        // and the decode is about 750x1000.
        while (side / (options.inSampleSize * 2) >= AVATAR_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass opens a new stream because decode closes each one it opens.
        Bitmap source = decode(uri, options);
        if (source == null) {
            return "";
        }
        // Taken again from the real decoded size, since sampling can round the dimensions.
        side = Math.min(source.getWidth(), source.getHeight());
        // The offsets center the square: 750x1000 gives x 0, y 125 and side 750.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // The image is only ever shrunk; a 750 square becomes 480x480, while a side of 480 or less
        // is kept.
        if (side > AVATAR_SIZE) {
            square = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
        }
        File file = newFile();
        OutputStream out = new FileOutputStream(file);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Returns null when the resolver gives no stream; in bounds-only mode the size lands in
        // options and the bitmap is null anyway.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 不显示的 fragment, 只用来收结果
     */
    public static class ResultFragment extends Fragment {
        /**
         * Set by resultFragment on each request, and null in a fragment rebuilt by the system
         * until the next request.
         */
        PicSelectUtils owner;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // With no owner, the result is dropped.
            if (owner != null) {
                owner.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (owner != null && requestCode == REQUEST_CAMERA_PERMISSION) {
                // Only the first entry counts, since only CAMERA was asked for; an empty array,
                // given when the request is interrupted, counts as denied.
                owner.onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
