/*
 * Runs a feedback screen where the user types a message, optionally attaches up to three images or
 * a video, and submits it with device and app details. A storage upload token is requested at
 * start and stored when the reply with request code 4 arrives. On submit the text is checked
 * first. Images are then compressed with Luban, and the compressed files are uploaded to Qiniu
 * cloud storage on a background thread. The feedback request (code 1) with the joined image URLs
 * is sent only after all uploads report success. A successful feedback reply closes the screen.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.ImagePicker;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.AddFeedBackInfo;
import com.pridatec.haibei.bean.QiNiuToken;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.photopicker.NinePicturesAdapter;
import com.pridatec.haibei.photopicker.NoScrollGridView;
import com.pridatec.haibei.utils.CommonUtil;
import com.pridatec.haibei.utils.GlideLoader;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.haibei.utils.SystemUtil;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeEditText;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 意见反馈
 */
public class MyFeedBackActivity extends BaseActivity implements HttpRxListener {

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.et_idea)
    ShapeEditText etIdea;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.my_ll)
    LinearLayout myLl;

    /**
     * Backs the picture grid; its photo count sets the picker limits and decides whether
     * compression runs.
     */
    private NinePicturesAdapter ninePicturesAdapter;
    private UploadManager uploadManager;
    /**
     * bytes and key hold the data and name of the file most recently handed to the uploader.
     */
    private byte[] bytes;
    private int num;

    private String key;
    List<String> paths = new ArrayList<>();

    /**
     * Compressed output files of the current submit; zipImage clears the list and the compress
     * callback fills it.
     */
    private ArrayList<File> mzipImagePaths = new ArrayList<>();
    /**
     * Public URLs of uploaded images, joined into the images field by setFeedBack.
     */
    public List<String> imgUrls = new ArrayList<>();
    private String qiniutoken = "";

    private String imageUrlsJoined = "";

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_my_feed_back);
        // Fetches the upload token early; request code 4 routes the reply to the token branch of
        // httpResponse.
        Observable<QiNiuToken> observable = RtRxOkHttp.getApiService().getQiNiu();
        RtRxOkHttp.getInstance().createRtRx(observable, this, 4);
    }

    @Override
    public void setListener() {
        // 设置佳图九宫格图片的数据
        ninePicturesAdapter = new NinePicturesAdapter(this, 9, (position) -> choosePhotoNew());
        // The adapter, limited to 9 items, calls choosePhotoNew when a grid cell is tapped.
        gridview.setAdapter(ninePicturesAdapter);
    }

    @Override
    public void setOthers() {
    }


    /**
     * 跳转到自定义的图片选择器
     */
    private void choosePhotoNew() {
        // Videos are offered only when nothing is attached yet, and setSingleType stops one pick
        // from mixing images and video.
        boolean isShowVideo = ninePicturesAdapter.getPhotoCount() == 0;// 第一次选择视频 或图片
        // The cap is 3 minus the attached count, so with one image attached at most two more can
        // be picked. Request code 1 is matched in onActivityResult.
        ImagePicker.getInstance()
                .setTitle("返回") // 设置标题
                .showCamera(true) // 设置是否显示拍照按钮
                .showImage(true) // 设置是否展示图片
                .showVideo(isShowVideo) // 设置是否展示视频
                .filterGif(true) // 设置是否过滤gif图片
                .setSingleType(true) // 设置图片视频不能同时选择
                .setMaxCount(3 - ninePicturesAdapter.getPhotoCount()) // 设置最大选择图片数目
                .setImageLoader(new GlideLoader()) // 设置自定义图片加载器
                .start(this, 1); // REQEST_CODE为Activity返回码
    }


    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.tvHeaderRight:
                setRight();
                break;
        }
    }

    private void setRight() {
        // Empty text stops the submit before any compression or upload starts.
        if (EmptyUtil.isEmpty(etIdea)) {
            Toast.makeText(this, "文字不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!EmptyUtil.isEmpty(etIdea)) {
            // The check is >= 500, so 500 characters are rejected and 499 pass.
            if (Utils.getText(etIdea).length()>=500){
                Toast.makeText(this, "文字字数不能超过500", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only the first attachment is tested. If it is not a video, all attachments go through
        // compression and upload; a video or no attachment sends the feedback right away.
        if (ninePicturesAdapter.getPhotoCount()>0){
            //如果是视频的话 不上传七牛云和文字同时上传
            if (!CommonUtil.isUrlVideo(ninePicturesAdapter.getData().get(0))){
                //图片没有压缩的话  先压缩在上传
                zipImage();
            } else {
                setFeedBack();
            }
        }else {
            setFeedBack();
        }
    }

    /**
     * 压缩单图或多图
     *
     */
    private void zipImage() {
        // Resets the state of this round so a repeated submit doesn't carry over files, URLs or
        // the upload count.
        mzipImagePaths.clear();
        imgUrls.clear();
        num = 0;
        // When the adapter's data list is longer than its photo count, its last entry is removed
        // so that only the remaining paths reach Luban.
        if (ninePicturesAdapter.getPhotoCount() != ninePicturesAdapter.getData().size()) {
            ninePicturesAdapter.getData().remove(ninePicturesAdapter.getData().size() - 1);
        }

        for (int i = 0; i < ninePicturesAdapter.getData().size(); i++) {
            LogUtils.e("原始文件路径：" + ninePicturesAdapter.getData().get(i));
        }

        // Files at or under 800 KB are not compressed, and output goes to the app cache directory.
        // The filter keeps empty paths and GIFs out of compression.
        Luban.with(this)
                .load(ninePicturesAdapter.getData())
                .ignoreBy(800)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    // Counts finished compressions in this round. When it equals the data size,
                    // upload starts and it resets to 0; with three images, the third onSuccess
                    // starts the upload.
                    int compress = 0;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("压缩后的图片文件：" + file.getAbsolutePath());
                        compress++;
                        mzipImagePaths.add(file);
                        LogUtils.e("当前compress：" + compress);
                        LogUtils.e("当前getPhotoCount()：" + ninePicturesAdapter.getPhotoCount());
                        if (compress == ninePicturesAdapter.getData().size()) {
                            compress = 0;
                            //上传压缩后的图片
                            uploadManyCompressImg();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression only shows a toast, so no upload or submit follows
                        // for this round.
                        toastMsg("压缩过程出现问题时调用");
                    }
                }).launch();
    }


    public void uploadManyCompressImg() {
        // Runs on its own thread so reading each file into memory and queuing uploads don't block
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //生成MutipartBody
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                for (int i = 0; i < mzipImagePaths.size(); i++) {
                    File file = mzipImagePaths.get(i);
                    // File2byte returns null if the file can't be read.
                    bytes = File2byte(file);
                    // The key joins a timestamp to the second with the loop index. Files 0 and 1
                    // taken in the same second get keys ending picSuffix0.png and picSuffix1.png,
                    // so they stay distinct.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    //上传文件名
                    key = "icon" + sdf.format(new Date()) + "picSuffix" + i + ".png";
                    uploadManager = new UploadManager();
                    String bmpUrl = "http://cdn.feedback-assets.example/" + key;
                    // The key always ends in .png, so the guessed type is image/png and every URL
                    // is added; the feedback is sent only once every upload has succeeded.
                    if (!getMimeType(bmpUrl).endsWith("mp4")) {
                        // URLs are added in file order as uploads are queued, before any of them
                        // finishes.
                        imgUrls.add(bmpUrl);
                    }
                    /**
                     * 七牛上传
                     * @param   bytes   上传的图片byte[]数组
                     * @param   key     上传文件的名字
                     * @param   qiniutoken  token
                     */
                    uploadManager.put(bytes, key, qiniutoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed upload is logged but not counted, so num cannot reach the
                            // file count and the feedback is not sent.
                            if (info.isOK()) {
                                Log.e("TAG", "成功");
                                // num counts this round's finished uploads; zipImage resets it.
                                num++;
                                // 所有压缩后的图片都已上传，再提交反馈
                                if (num == mzipImagePaths.size()) {
                                    setFeedBack();
                                }
                            } else {
                                Log.i("qiniu", "Upload Fail");
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
                }
            }
        }).start();
    }

    private void setFeedBack() {
        // Builds the form sent with request code 1; the user token comes from the app-wide
        // instance.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("content", etIdea.getText().toString());
        imageUrlsJoined = "";
        // Joins URLs with commas and then drops the trailing one: [a, b] gives "a,b," and then
        // "a,b". With no URLs the field is an empty string.
        for (int i = 0; i < imgUrls.size(); i++) {
            imageUrlsJoined += imgUrls.get(i)+",";
        }
        map.put("images", imageUrlsJoined.isEmpty() ? "" : imageUrlsJoined.substring(0, imageUrlsJoined.length() - 1));
        map.put("operating_system", "2");
        map.put("system_version", SystemUtil.getSystemVersion());
        map.put("app_version", Utils.getVersionName(this));
        Observable<AddFeedBackInfo> observable = RtRxOkHttp.getApiService().getAddFeedBack(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for request code 1 that the user confirmed are handled, and the
        // selected paths are appended to the grid.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            paths = data.getStringArrayListExtra("selectItems");
            if (ninePicturesAdapter != null) {
                //添加后返回的图片地址
                ninePicturesAdapter.addAll(paths);
            }
        }
    }

    @Override
    public void httpResponse(Object object, boolean success, int requestCode) {
        // Failed requests are ignored here. A successful feedback reply with a non-zero code also
        // leaves the screen open.
        if (success) {
            switch (requestCode) {
                case 1:
                    AddFeedBackInfo addFeedBackInfo = (AddFeedBackInfo) object;
                    if (addFeedBackInfo.getCode() == 0) {
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;

                case 4:
                    QiNiuToken token = (QiNiuToken) object;
                    if (token.getCode() == 0) {
                        // The stored token is read by every later upload in uploadManyCompressImg.
                        qiniutoken = token.getData().getToken();
                    }
                    break;

            }
        }
    }

    /**
     * Reads the file into memory in 1024-byte chunks; a 2500-byte file takes reads of 1024, 1024
     * and 452 bytes. Returns null if the file is missing or a read fails.
     */
    public static byte[] File2byte(File file) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * Guesses a content type from the URL's file extension using the platform file name map, which
     * returns null for extensions it doesn't know.
     */
    private String getMimeType(String url) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(url);
    }
}
