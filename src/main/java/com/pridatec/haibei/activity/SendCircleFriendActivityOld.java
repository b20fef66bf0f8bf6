/*
 * Screen for composing a post with up to nine photos taken by the camera or picked from the
 * gallery, shown in a grid. list holds image paths followed by one IMG_ADD_TAG placeholder cell. A
 * tap on any grid cell opens a bottom popup with camera, gallery and cancel choices.
 * onActivityResult drops the placeholder, adds the new path and puts the placeholder back at the
 * end, and GVAdapter redraws from list after each change. The header buttons are bound to onClick,
 * which takes no action for any of them.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.utils.ImageTool;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendCircleFriendActivityOld extends BaseActivity {

    @BindView(R.id.picture_gridView)
    GridView pictureGridView;
    @BindView(R.id.tvHeaderLeft)
    TextView tvHeaderLeft;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.et_idea)
    ShapeEditText etIdea;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_jurisdiction)
    TextView tvJurisdiction;


    /**
     * Marks the placeholder cell; any list entry equal to it is drawn as the add cell instead of a
     * photo.
     */
    private static final String IMG_ADD_TAG = "a";
    /**
     * Counts the placeholder, so 10 entries means nine photos plus the add cell.
     */
    private static final int IMG_COUNT = 10;
    /**
     * Image paths in the order added, always ending with IMG_ADD_TAG after each add.
     */
    private List<String> list;
    private GVAdapter adapter;
    private int id;
    private ImageView picture;
    private int is_public = 0;
    /**
     * Shared by both popup builders; each build replaces it with a fresh inflated view.
     */
    View popUp;
    private PopupWindow popupWindow;
    //相册请求码
    public static final int TAKE_ALBUM = 0;
    //相机请求码
    public static final int TAKE_PHOTO = 1;
    //记录图片路径
    private Uri imageUri;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_send_circle_friend);
        adapter = new GVAdapter();
        // Falls back to the field's current value, 0 at this point, when the extra is absent.
        id = getIntent().getIntExtra("dynamic_id", id);
    }

    @Override
    public void setOthers() {
        initData();
    }

    private void initData() {
        // Built only once, so a repeat call keeps the paths already chosen.
        if (list == null) {
            list = new ArrayList<>();
            list.add(IMG_ADD_TAG);
        }
        pictureGridView.setAdapter(adapter);
        // Transparent selector hides the grid's pressed highlight.
        pictureGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Which cell was tapped does not matter: with 8 photos plus the add cell (9
                // entries) the popup opens, and with 9 photos plus the add cell (10) the toast
                // shows.
                if (list.size() < IMG_COUNT) {
                    initImagePopUp();
                } else {
                    Toast.makeText(SendCircleFriendActivityOld.this, "最多只能选择9张照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Recreates list or adapter if missing, so callers can always notify.
        if (list == null) list = new ArrayList<>();
        if (adapter == null) adapter = new GVAdapter();
        adapter.notifyDataSetChanged();
    }

    private class GVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Includes the placeholder, so an empty selection still shows one add cell.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GVAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated with the parent for layout params but not attached; GridView attaches
                // the returned view itself.
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.activity_edit_diary_select_photo_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
                viewHolder.nullView = (ImageView) convertView.findViewById(R.id.null_view);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.main_gridView_item_cb);
                // The transparent button drawable hides the checkbox's default box.
                viewHolder.checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GVAdapter.ViewHolder) convertView.getTag();
            }
            String path = list.get(position);
            // A real path shows the thumbnail and remove box; the placeholder shows only nullView.
            if (!path.equals(IMG_ADD_TAG)) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.nullView.setVisibility(View.GONE);
                viewHolder.imageView.setImageBitmap(ImageTool.createImageThumbnail(path));
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.nullView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);
            }
            // Reset on every call because recycled views would otherwise remove the entry for
            // their old position; the placeholder's box is hidden, so it cannot be removed.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(position);
                    refreshAdapter();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            ImageView nullView;
            CheckBox checkBox;
        }
    }

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight, R.id.tv_location, R.id.tv_jurisdiction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                break;
            case R.id.tvHeaderRight:
                break;
            case R.id.tv_location:
                break;
            case R.id.tv_jurisdiction:
            default:
                break;
        }
    }

    /**
     * 照片选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_ALBUM:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // Turns the gallery's content uri into a file path for the thumbnail code.
                    String path = ImageTool.getImageAbsolutePath(this, uri);
                    System.out.println(path);
                    // The popup only opens below 10 entries; at exactly 10, removeItem keeps
                    // everything and the new image is not added.
                    if (list.size() == IMG_COUNT) {
                        removeItem();
                        refreshAdapter();
                        return;
                    }
                    // Adding to 8 photos plus the add cell (9 entries): drop the placeholder (8),
                    // add the path (9), re-add the placeholder (10).
                    removeItem();
                    list.add(path);
                    list.add(IMG_ADD_TAG);
                    refreshAdapter();
                }
                break;

            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    //将拍摄的照片显示出来
                    // The camera wrote to this file (imageUri names it, but a FileProvider uri
                    // holds no path, and the field is null after a recreation).
                    String path = new File(getExternalCacheDir(), "output_image.jpg").getPath();

                    if (list.size() == IMG_COUNT) {
                        removeItem();
                        refreshAdapter();
                        return;
                    }
                    removeItem();
                    list.add(path);
                    list.add(IMG_ADD_TAG);
                    refreshAdapter();
                    Toast.makeText(this, "调用摄像头结束", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
        // Runs for every request code. popupWindow is null when the system recreated this screen
        // while the camera or gallery was open.
        if (popupWindow != null) popupWindow.dismiss();
    }

    private void removeItem() {
        // Removes the trailing placeholder, except when the list is full (10) or empty.
        if (list.size() != IMG_COUNT && list.size() != 0) {
            list.remove(list.size() - 1);
        }
    }

    private void initPopUp() {
        initAd();
        showPopUp();
    }

    private void showPopUp() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(popUp, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Each call inflates a new layout and a new PopupWindow, replacing the shared popUp and
     * popupWindow fields.
     */
    private void initAd() {
        popUp = getLayoutInflater().inflate(R.layout.pop_edit_diary, null);
        // Full-screen and focusable (fourth argument), so the window takes key input such as back.
        popupWindow = new PopupWindow(popUp, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Returning false passes every touch on to the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        initEvents();
    }

    private void initEvents() {
        popUp.findViewById(R.id.cancel_public_secret_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    private void initImagePopUp() {
        initImageAd();
        showImagePopUp();
    }

    private void showImagePopUp() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(popUp, Gravity.BOTTOM, 0, 0);

    }

    private void initImageAd() {
        // Same build as initAd but with the photo-choice layout and its camera, gallery and cancel
        // handlers.
        popUp = getLayoutInflater().inflate(R.layout.pop_user_info, null);
        popupWindow = new PopupWindow(popUp, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        initImageEvents();
    }

    private void initImageEvents() {
        popUp.findViewById(R.id.cancel_take_photo_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popUp.findViewById(R.id.take_photo_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建file对象，用于存储拍照后图片
                File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
                try {
                    // Deleted and recreated so the camera writes into an empty file.
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //Android 7.0及以上通过FileProvider提供文件Uri
                    imageUri = FileProvider.getUriForFile(SendCircleFriendActivityOld.this, getPackageName() + ".fileprovider", outputImage);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                //打开相机
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes the full-size image to this uri instead of returning it in the
                // result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                //开启一个带有返回值的Activity，请求码为TAKE_PHOTO
                startActivityForResult(intent, TAKE_PHOTO);

                popupWindow.dismiss();
            }
        });

        popUp.findViewById(R.id.camera_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back as data.getData() under TAKE_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, TAKE_ALBUM);

                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void setListener() {

    }
}
