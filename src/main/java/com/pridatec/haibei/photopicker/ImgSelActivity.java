/*
 * Lets the user pick images from the MediaStore in a grid of square cells, optionally with a
 * camera cell first. It returns RESULT_OK with an ArrayList of absolute paths under INTENT_RESULT.
 * Callers go through startActivity, which parks the ImgSelConfig in a static field that onCreate
 * copies into the instance. onCreate builds the title bar and grid, then loads images at once or
 * after the storage permission is granted. Taps go through onItemClicked: the camera cell launches
 * a capture into a FileProvider file, single-select finishes at once, and multi-select toggles the
 * selected list until the confirm button finishes with it.
 */
package com.pridatec.haibei.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.haibei.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 MediaStore 选图片 (第一格可以拍照), 返回 RESULT_OK 和 "result": 图片的绝对路径列表.
 * 设置放在静态字段里 (里面的 ImageLoader 常是匿名类, 不能放进 Intent).
 */
public class ImgSelActivity extends Activity {
    /**
     * Extra key of the result Intent; its value is an ArrayList<String> of absolute file paths.
     */
    public static final String INTENT_RESULT = "result";
    /**
     * Request codes: 1 for the capture result, 2 and 3 for the storage and camera permission
     * callbacks; onActivityResult and onRequestPermissionsResult branch on them.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE_PERMISSION = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    /**
     * Config handed over by startActivity; it outlives the activity, so onCreate copies it into
     * config at creation.
     */
    private static ImgSelConfig sConfig;

    private ImgSelConfig config;
    /**
     * Image paths in MediaStore order, newest first; grid positions are one ahead of this list
     * when the camera cell is shown.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Paths picked in multi-select mode, in tap order; finishWith returns them in that order.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView tvConfirm;
    private ImageAdapter adapter;
    /**
     * Target file of the current capture, set by startCamera and read back in onActivityResult.
     */
    private File cameraFile;

    /**
     * Stores the config statically before starting, because the ImageLoader inside it cannot be
     * put in the Intent; the result reaches the caller's onActivityResult under requestCode.
     */
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = sConfig;
        if (config == null) {
            // 进程被回收后重建: 没有设置了
            finish();
            return;
        }
        setContentView(R.layout.mc_activity_img_sel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color can only be set from API 21; older versions keep the theme's
            // color.
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        findViewById(R.id.mc_ll_img_sel_title).setBackgroundColor(config.titleBgColor);
        ImageView back = (ImageView) findViewById(R.id.mc_iv_img_sel_back);
        // A backResId of 0 keeps the layout's icon; the view still closes the picker when tapped.
        if (config.backResId != 0) {
            back.setImageResource(config.backResId);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.mc_tv_img_sel_title)).setText(config.title);
        tvConfirm = (TextView) findViewById(R.id.mc_tv_img_sel_confirm);
        tvConfirm.setBackgroundColor(config.btnBgColor);
        // The confirm button exists only in multi-select; single-select finishes on the first tap.
        tvConfirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast instead of returning an empty list.
                if (selected.isEmpty()) {
                    Toast.makeText(ImgSelActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    finishWith(selected);
                }
            }
        });
        // Needs tvConfirm and config set above; with the default maxNum it shows "确定(0/9)".
        updateConfirm();

        GridView grid = (GridView) findViewById(R.id.mc_gv_img_sel);
        // The adapter must exist before loadImages runs, because loadImages calls
        // notifyDataSetChanged on it, whether it runs here or from the permission callback.
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(position);
            }
        });

        // If the permission is missing, loading waits for onRequestPermissionsResult.
        String permission = storagePermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_STORAGE_PERMISSION);
        }
    }

    private static String storagePermission() {
        // From API 33, reading images needs READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
                // Without storage access there is nothing to show, so the picker closes with no
                // result set.
                finish();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                startCamera();
            } else {
                // A camera denial keeps the picker open, so gallery images can still be chosen.
                Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 最新的在前
     */
    private void loadImages() {
        // Clears first so a reload replaces the list; only the DATA column is read, sorted by
        // DATE_ADDED descending.
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose path is null, or whose file no longer exists, are skipped, so
                    // every listed path pointed at a file when it was loaded.
                    if (path != null && new File(path).exists()) {
                        images.add(path);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading throws.
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClicked(int position) {
        // Position 0 is the camera cell only when needCamera is set; once permission is granted,
        // the callback calls startCamera.
        if (config.needCamera && position == 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        // Non-null here, because the only null item is the camera cell handled above.
        String path = adapter.getItem(position);
        if (!config.multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        // Removal is checked before the limit, so a full selection can still shrink. Example with
        // maxNum 9 and nine picked: tapping a picked image removes it, while tapping a tenth only
        // shows the toast.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateConfirm();
        // Redraws so each cell's check state follows selected.
        adapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        tvConfirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    private void startCamera() {
        // Photos go into a cache subdirectory; mkdirs changes nothing when it already exists.
        File dir = new File(getCacheDir(), "mc_camera");
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this app as packageName +
        // ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to and read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍的照片直接返回
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            // Reached only for RESULT_OK with a non-empty file; a cancel or an empty file leaves
            // the picker open.
            ArrayList<String> one = new ArrayList<>();
            one.add(cameraFile.getAbsolutePath());
            finishWith(one);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // Every exit that returns images passes through here; back and a storage denial finish
        // without a result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        finish();
    }

    /**
     * Maps grid positions to images, inserting the camera cell at position 0 when needCamera is
     * set.
     */
    private class ImageAdapter extends BaseAdapter {
        private int offset() {
            return config.needCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public String getItem(int position) {
            // Returns null for the camera cell; with the camera shown, position 3 maps to
            // images.get(2).
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImgSelActivity.this).inflate(R.layout.mc_item_img_sel, parent, false);
            }
            // Makes cells square by setting their height to the column width; this is skipped
            // while the grid reports no width yet.
            int side = ((GridView) parent).getColumnWidth();
            if (side > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.mc_iv_img_sel);
            View check = convertView.findViewById(R.id.mc_iv_img_sel_check);
            View camera = convertView.findViewById(R.id.mc_tv_img_sel_camera);
            String path = getItem(position);
            // Each branch sets all three views' visibility, because convertView may be recycled
            // from the other kind of cell.
            if (path == null) {
                camera.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                camera.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                config.loader.displayImage(ImgSelActivity.this, path, image);
                check.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
                // The check view's selected state mirrors membership in selected.
                check.setSelected(selected.contains(path));
            }
            return convertView;
        }
    }
}
