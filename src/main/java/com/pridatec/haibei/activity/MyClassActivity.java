/*
 * Shows a class photo album in a three-column grid and lets the user switch class, delete the
 * selected photo, or add a photo from the camera or the gallery. Every server call goes through
 * RtRxOkHttp.createRtRx with this activity as the listener and a request code. httpResponse
 * dispatches on that code: 1 is the class list, 2 the upload token, 3 a saved photo, 4 the photo
 * list and 5 a deleted photo. A new photo is first sent to Qiniu with the token from request 2.
 * setUpload then posts its URL with class_id, and a successful save or delete reloads the album
 * through initData.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MyClassAdapter;
import com.pridatec.haibei.adapter.MyClassPhotoAdapter;
import com.pridatec.haibei.bean.ClassPhotoInfo;
import com.pridatec.haibei.bean.DelateInfo;
import com.pridatec.haibei.bean.MyClassInfo;
import com.pridatec.haibei.bean.QiNiuToken;
import com.pridatec.haibei.bean.UploadBean;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 我的班级
 */
public class MyClassActivity extends AppCompatActivity implements HttpRxListener {


    //我的班级名称
    @BindView(R.id.my_class_name)
    TextView myClassName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.my_class_ll)
    ConstraintLayout myClass_ll;

    /**
     * Response 1 fills this list in place; each MyClassAdapter is built over this same object, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<MyClassInfo.DataBean> mList = new ArrayList<>();// 班级数据
    private MyClassAdapter myClassAdapter; //班级adapter
    /**
     * Holds only the class-picker popup; each setPopu call replaces it, and a class-item click
     * dismisses it.
     */
    private PopupWindow popupWindow;

    private MyClassPhotoAdapter myClassPhotoAdapter;//照片adapter

    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;//拍照

    /**
     * Set to 1 for a teacher and 2 for a parent, and sent with the album request.
     */
    private int type;
    /**
     * Stays at the int default of 0 until a class is picked in the popup, and is sent unchanged
     * with each upload.
     */
    private int class_id;//班级id
    /**
     * Stored by response 2 only when its code is 0; both upload paths read it.
     */
    private String qiniutoken;
    private UploadManager uploadManager;

    /**
     * Each upload thread overwrites this just before it uploads; the completion handler receives
     * its own key argument.
     */
    private String key;

    /**
     * The Qiniu completion handler adds to this list and setUpload empties it.
     */
    public List<String> imgUrls = new ArrayList<>();//班级照片路径
    private List<ClassPhotoInfo.DataBean.ListBean.DataPhotoBean> mphotolist = new ArrayList<>();//班级照片数据
    /**
     * Set by tapping a photo, and sent as photo_id by the delete button; it is 0 until a photo is
     * tapped.
     */
    private int id;//照片id
    private String photoUrlsJoined = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_my_class);
        //ButterKnife绑定this、一定要在setContentView之后
        ButterKnife.bind(this);
        // initView must run before any reply arrives, because case 4 of httpResponse notifies
        // myClassPhotoAdapter, and initView is what creates it.
        initView();
        initData();
        // The upload token is requested once per activity creation under code 2; httpResponse
        // stores it in qiniutoken.
        Observable<QiNiuToken> qiNiu = RtRxOkHttp.getApiService().getQiNiu();
        RtRxOkHttp.getInstance().createRtRx(qiNiu, this, 2);
    }

    private void initData() {
        //判断老师还是家长
        if (App.getInstance().isTeacher()) {//老师
            type = 1;
        } else {//家长
            type = 2;
        }
        // This request also runs after a successful upload or delete, which reloads the album.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", App.getInstance().getToken());
        hashMap.put("type", type);
        //获取相册列表
        Observable<ClassPhotoInfo> classPhotoList = RtRxOkHttp.getApiService().getClassPhotoList(hashMap);
        RtRxOkHttp.getInstance().createRtRx(classPhotoList, this, 4);
    }

    private void initView() {
        myClassName.setText("班级");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid adapter shares mphotolist, which response 4 clears and refills in place.
        myClassPhotoAdapter = new MyClassPhotoAdapter(mphotolist, this);
        recyclerView.setAdapter(myClassPhotoAdapter);
        setClassAdapter();
    }

    private void setClassAdapter() {
        //点击照片获取照片id
        myClassPhotoAdapter.setMyClassPhotoCallBack(position -> id = mphotolist.get(position).getId());
    }

    @OnClick({R.id.tvHeaderLeft, R.id.my_class_name, R.id.rl_camera, R.id.my_class_delete})
    public void onViewClicked(View view) {
        // All four bound views share this handler and are told apart by their view id.
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.my_class_name://选择班级
                setPopu();
                break;
            case R.id.rl_camera://拍照
                setPopuCamera();
                break;
            case R.id.my_class_delete://删除照片
                // Deletes whichever photo was tapped last; the reply comes back under code 5.
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("token", App.getInstance().getToken());
                stringObjectHashMap.put("photo_id", id);
                Observable<DelateInfo> deleteClassPhoto =
                        RtRxOkHttp.getApiService().getDeleteClassPhoto(stringObjectHashMap);
                RtRxOkHttp.getInstance().createRtRx(deleteClassPhoto, this, 5);
                break;
        }
    }

    /**
     * Shows a 500 by 400 dropdown below the camera button with two choices. Each choice starts an
     * activity with request code 1 for the camera or 2 for the gallery, which onActivityResult
     * uses to pick the upload path, and then dismisses the popup.
     */
    private void setPopuCamera() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.myclass_camera,
                null);
        TextView paishe = contentView.findViewById(R.id.paishe);
        TextView gallery = contentView.findViewById(R.id.camera);

        // This popup is local and separate from the popupWindow field, so the class picker's
        // reference is left alone.
        PopupWindow popupWindow = new PopupWindow(contentView, 500, 400);
        // The background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(rlCamera);
        //拍照
        paishe.setOnClickListener(v -> {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 1);
            popupWindow.dismiss();

        });
        //相册
        gallery.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
            popupWindow.dismiss();
        });
        //改变背景颜色
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        popupWindow.setOnDismissListener(() -> {
            popupWindow.dismiss();
            Window window1 = getWindow();
            WindowManager.LayoutParams layoutParams = window1.getAttributes();
            layoutParams.alpha = 1f;
            window1.setAttributes(layoutParams);
        });
    }

    /**
     * Sends the class-list request under code 1 and shows the picker at once, centred on
     * myClass_ll; it first shows whatever mList holds and fills in when response 1 notifies the
     * adapter.
     */
    private void setPopu() {
        //班级请求
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", App.getInstance().getToken());
        Observable<MyClassInfo> classList = RtRxOkHttp.getApiService().getClass(hashMap);
        RtRxOkHttp.getInstance().createRtRx(classList, this, 1);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_classstudent,
                null);
        // This RecyclerView is local to the popup layout and is distinct from the activity's
        // photo-grid field.
        RecyclerView recyclerView = contentView.findViewById(R.id.myClass_rec);
        setRec(recyclerView);
        popupWindow = new PopupWindow(contentView, 1000, 500);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(myClass_ll, Gravity.CENTER, 0, 0);
        //改变背景颜色
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        popupWindow.setOnDismissListener(() -> {
            Window window1 = getWindow();
            WindowManager.LayoutParams layoutParams = window1.getAttributes();
            layoutParams.alpha = 1f;
            window1.setAttributes(layoutParams);
            popupWindow.dismiss();
        });
    }

    private void setRec(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter over the shared mList is made each time the popup opens, and
        // myClassAdapter then points at the newest one, which is the one response 1 notifies.
        myClassAdapter = new MyClassAdapter(mList, this);
        recyclerView.setAdapter(myClassAdapter);
        setAdapter();

    }

    private void setAdapter() {
        //班级点击监听
        myClassAdapter.setMyClassCallBack(new MyClassAdapter.MyClassCallBack() {
            @Override
            public void onItemClick(int position) {
                // Picking a class changes only the title and the class_id used by later uploads.
                MyClassInfo.DataBean dataBean = mList.get(position);
                myClassName.setText(dataBean.getClass_name());
                class_id = dataBean.getId();
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void httpResponse(Object object, boolean isOk, int method) {
        // Failed requests of any code are dropped here without any message.
        if (!isOk) {
            return;
        }
        switch (method) {
            case 1:
                MyClassInfo myClassInfo = (MyClassInfo) object;
                List<MyClassInfo.DataBean> data = myClassInfo.getData();
                if (mList != null) {
                    mList.clear();
                }
                mList.addAll(data);
                myClassAdapter.notifyDataSetChanged();
                break;
            case 2:
                QiNiuToken qiNiuToken = (QiNiuToken) object;
                // The token is replaced only when the reply's code is 0; otherwise qiniutoken
                // keeps its earlier value.
                if (qiNiuToken.getCode() == 0) {
                    qiniutoken = qiNiuToken.getData().getToken();
                }
                break;
            case 3:
                UploadBean uploadBean = (UploadBean) object;
                // On success the server message is shown and the album is reloaded through
                // initData.
                if (uploadBean.getCode() == 0) {
                    Toast.makeText(this, uploadBean.getMsg(), Toast.LENGTH_SHORT).show();
                    initData();
                }
                break;
            case 4:
                ClassPhotoInfo classPhotoInfo = (ClassPhotoInfo) object;
                // The photo entries are nested under data, then list, then date.
                List<ClassPhotoInfo.DataBean.ListBean.DataPhotoBean> date =
                        classPhotoInfo.getData().getList().getDate();
                if (mphotolist != null) {
                    mphotolist.clear();
                }
                mphotolist.addAll(date);
                myClassPhotoAdapter.notifyDataSetChanged();
                break;
            case 5:
                DelateInfo delateInfo = (DelateInfo) object;
                if (delateInfo.getCode() == 0) {
                    Toast.makeText(this, delateInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    initData();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results are judged by data alone: a null intent ends here whatever resultCode
        // is.
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            //从相册选取的图片在子线程中上传
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = data.getData();
                    byte[] bytes = UriToByte(uri);
                    // The key is "icon" plus the current time as 14 digits down to the second plus
                    // "picSuffix.png", so two uploads in the same second share a key.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    key = "icon" + sdf.format(new Date()) + "picSuffix.png";
                    uploadManager = new UploadManager();
                    // The public URL is the base read from the haibei.files system property, with
                    // a fallback, followed by the key.
                    String qiniuUrl = System.getProperty("haibei.files", "http://photos.example/");
                    String url = qiniuUrl + key;
                    // The photo is recorded only once its upload has succeeded; a failure is only
                    // logged.
                    uploadManager.put(bytes, key, qiniutoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                Log.e("TAG", "成功");
                                //将图片放到url集合中
                                imgUrls.add(url);
                                setUpload();
                            } else {
                                Log.i("qiniu", "Upload Fail");
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);

                }
            }).start();


        }

        // Camera results are handled only with RESULT_OK and mounted external storage.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            //获取系统时间
            DateFormat format = new DateFormat();

            // The pattern uses hh, so the hour is on a 12-hour clock, and the name ends in .jpg.
            String fileName = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            // With no output file requested, the camera returns only a small bitmap in the "data"
            // extra.
            Bitmap image = (Bitmap) bundle.get("data");
            FileOutputStream fos = null;
            File file = new File("/sdcard/myImage/");
            file.mkdirs();
            String filePath = "/sdcard/myImage/" + fileName;
            try {
                fos = new FileOutputStream(filePath);
                // The bitmap is written as PNG under the .jpg name; the upload uses a separate
                // byte array compressed again from the same bitmap.
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                byte[] bytes = bitmapToBytes(image);
                // This follows the same key, URL and setUpload steps as the gallery path, but
                // starts from bytes that are already in memory.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        key = "icon" + sdf.format(new Date()) + "picSuffix.png";
                        uploadManager = new UploadManager();
                        String qiniuUrl = System.getProperty("haibei.files", "http://photos.example/");
                        String url = qiniuUrl + key;
                        uploadManager.put(bytes, key, qiniutoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.isOK()) {
                                    Log.e("TAG", "成功");
                                    //将图片放到url集合中
                                    imgUrls.add(url);
                                    setUpload();
                                } else {
                                    Log.i("qiniu", "Upload Fail");
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            }
                        }, null);


                    }
                }).start();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The file stream is closed whatever happens; the upload thread holds its own byte
                // array, so closing does not affect it.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Joins imgUrls with commas and drops the final comma. On a first call with URLs a and b,
     * "a,b," becomes "a,b". Each call sends only the photos added since the last one.
     */
    private void setUpload() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", App.getInstance().getToken());
        // class_id is whatever was last picked in the class popup.
        hashMap.put("class_id", class_id);
        //上传照片
        photoUrlsJoined = "";
        for (int i = 0; i < imgUrls.size(); i++) {
            photoUrlsJoined += imgUrls.get(i) + ",";
        }
        imgUrls.clear();
        hashMap.put("photo_url", photoUrlsJoined.substring(0, photoUrlsJoined.length() - 1));
        Observable<UploadBean> uploadClassPhoto = RtRxOkHttp.getApiService().getUploadClassPhoto(hashMap);
        // The reply arrives under code 3, which reloads the album on success.
        RtRxOkHttp.getInstance().createRtRx(uploadClassPhoto, this, 3);
    }


    //将bitmap转换为字节数组
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so 100 changes nothing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Maps the file name's extension to a MIME type through the JDK's built-in table; the result
     * is null for an unknown extension.
     */
    private String getMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(fileName);
    }

    public byte[] UriToByte(Uri uri) {
        ByteArrayOutputStream baos = null;
        Bitmap bitmap = null;
        try {
            // Decodes the full image through the content resolver; an IOException leaves bitmap
            // null.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable picture gives no bytes, which the upload refuses.
        if (bitmap == null) {
            return null;
        }
        int pixelCount = bitmap.getWidth() * bitmap.getHeight();
        // The initial capacity is 4 bytes per pixel, the raw ARGB size; for example, 1000 by 800
        // preallocates 3,200,000 bytes, and the buffer still grows if the PNG is larger.
        baos = new ByteArrayOutputStream(pixelCount * 4);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }


}
