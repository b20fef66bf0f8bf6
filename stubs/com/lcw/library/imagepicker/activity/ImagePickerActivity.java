/* Stand-in for ImagePicker's ImagePickerActivity: a simple grid of the device's MediaStore images and videos. */
package com.lcw.library.imagepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选图界面: 按 ImagePicker 的配置列出图片 (和视频), 新的在前; 点选不超过 maxCount 个,
 * "确定" 后以 RESULT_OK 返回路径. 第一格可拍照, 拍完直接返回
 */
public class ImagePickerActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_TAKE_PHOTO = 3;
    private static final int COLUMNS = 4;

    private final ImagePicker config = ImagePicker.getInstance();
    private final List<String> mMedia = new ArrayList<>();
    private final Map<String, Long> mDates = new HashMap<>();
    private final Set<String> mVideos = new HashSet<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;
    private TextView mCommit;
    private File mPhotoFile;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * density);
        bar.setPadding(padding, 0, padding, 0);
        TextView back = new TextView(this);
        back.setTextColor(Color.WHITE);
        back.setTextSize(16);
        back.setText(config.getTitle());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        mCommit = new TextView(this);
        mCommit.setTextColor(Color.WHITE);
        mCommit.setTextSize(16);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        bar.addView(mCommit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        // Shows one flat grid of every matched image and video, newest first. The library's picker
        // also lets the user switch between media folders; this stub offers no folder choice.
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();

        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadMedia();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                toast("没有权限");
                return;
            }
        }
        if (requestCode == REQUEST_STORAGE) loadMedia();
        if (requestCode == REQUEST_CAMERA_PERMISSION) takePhoto();
    }

    private void loadMedia() {
        mMedia.clear();
        if (config.isShowImage()) query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (config.isShowVideo()) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        Collections.sort(mMedia, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(mDates.get(b), mDates.get(a));
            }
        });
        refresh();
    }

    private void query(Uri uri, boolean video) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path == null) continue;
            if (config.isFilterGif() && "image/gif".equalsIgnoreCase(cursor.getString(2))) continue;
            mMedia.add(path);
            mDates.put(path, cursor.getLong(1));
            if (video) mVideos.add(path);
        }
        cursor.close();
    }

    private int cameraCount() {
        return config.isShowCamera() ? 1 : 0;
    }

    /**
     * A tap on a thumbnail selects or unselects it at once. The library's picker opens a full-size
     * preview on such a tap and selects through a separate check mark.
     */
    private void onCellClick(int position) {
        if (position < cameraCount()) {
            takePhoto();
            return;
        }
        String path = mMedia.get(position - cameraCount());
        if (!mSelected.remove(path)) {
            if (!canAdd(mVideos.contains(path))) return;
            mSelected.add(path);
        }
        refresh();
    }

    /**
     * 未满 maxCount, 且 singleType 时与已选的同为图片或同为视频
     */
    private boolean canAdd(boolean video) {
        if (mSelected.size() >= config.getMaxCount()) {
            toast("最多只能选择" + config.getMaxCount() + "个");
            return false;
        }
        if (config.isSingleType() && !mSelected.isEmpty() && mVideos.contains(mSelected.get(0)) != video) {
            toast("图片和视频不能同时选择");
            return false;
        }
        return true;
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        mCommit.setText("确定(" + mSelected.size() + "/" + config.getMaxCount() + ")");
        mCommit.setEnabled(!mSelected.isEmpty());
    }

    private void commit() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, mSelected));
        finish();
    }

    /**
     * 相机把照片写进缓存里的文件, 经应用的 FileProvider (包名.fileprovider) 交给相机
     */
    private void takePhoto() {
        if (!canAdd(false)) return;
        if (!granted(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast("没有可用的相机");
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || mPhotoFile == null) return;
        if (resultCode == RESULT_OK && mPhotoFile.length() > 0) {
            mSelected.add(mPhotoFile.getAbsolutePath());
            commit();
        } else {
            mPhotoFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (config.getImageLoader() != null) config.getImageLoader().clearMemoryCache();
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cameraCount() + mMedia.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCount() ? null : mMedia.get(position - cameraCount());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < cameraCount()) {
                TextView camera = new TextView(parent.getContext());
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xFFE0E0E0);
                camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                return camera;
            }
            Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(parent.getContext());
            String path = mMedia.get(position - cameraCount());
            if (config.getImageLoader() != null) config.getImageLoader().loadImage(cell.image, path);
            int index = mSelected.indexOf(path);
            cell.check.setText(index < 0 ? "" : String.valueOf(index + 1));
            cell.check.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF1AAD19);
            cell.video.setVisibility(mVideos.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }

    /**
     * 一格: 缩略图, 右上角选中序号, 视频在左下角标 "视频"
     */
    private class Cell extends FrameLayout {
        final ImageView image;
        final TextView check;
        final TextView video;

        Cell(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
            int gap = (int) getResources().getDisplayMetrics().density;
            setPadding(gap, gap, gap, gap);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int size = mCellSize / 4;
            check = new TextView(context);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            addView(check, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
            video = new TextView(context);
            video.setText("视频");
            video.setTextColor(Color.WHITE);
            video.setBackgroundColor(0x66000000);
            addView(video, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
    }
}
