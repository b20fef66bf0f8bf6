/*
 * Lets a user compose a post of text plus up to nine pictures or one video, choose who may see it,
 * and send it. On send, uploadAllData checks the text and picks a path: a video is uploaded whole
 * to Qiniu, pictures are compressed with Luban and then uploaded to Qiniu, and with no media the
 * post goes out directly; each successful path ends in setDynamicListHttp, which sends the text,
 * the collected file URLs and the visibility. Server replies arrive in httpResponse, told apart by
 * the request code passed to createRtRx: 1 for the post, 2 and 3 for uploads through the app
 * server, 4 for the Qiniu token. The token fetched in initView is kept in the static qiniutoken,
 * which the Qiniu uploads read, so they rely on that reply having arrived first.
 */
package com.pridatec.haibei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.ImagePicker;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.haibei.bean.MultiImgBean;
import com.pridatec.haibei.bean.QiNiuToken;
import com.pridatec.haibei.bean.QrcodeBean;
import com.pridatec.haibei.event.SwichTabCicleFriendEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.photopicker.ImageLoader;
import com.pridatec.haibei.photopicker.ImageLoaderUtils;
import com.pridatec.haibei.photopicker.ImgSelActivity;
import com.pridatec.haibei.photopicker.ImgSelConfig;
import com.pridatec.haibei.photopicker.NinePicturesAdapter;
import com.pridatec.haibei.photopicker.NoScrollGridView;
import com.pridatec.haibei.utils.CommonUtil;
import com.pridatec.haibei.utils.GlideLoader;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.dialog.SelectorDialog;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeEditText;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendCircleFriendActivity extends BaseActivity implements HttpRxListener {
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
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    /**
     * Holds the picked paths; getData() can hold one more entry than getPhotoCount(), which
     * zipImage drops before compressing.
     */
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Request code for the ImagePicker started in choosePhotoNew; onActivityResult reads its paths
     * from the "selectItems" extra.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Request code for ImgSelActivity started by choosePhoto; its paths come back under the
     * "result" extra.
     */
    private int REQUEST_CODE = 120;
    /**
     * URLs of uploaded files, joined with commas into dynamic_file by setDynamicListHttp; cleared
     * at the start of every send so a retry does not resend old entries.
     */
    public List<String> imgUrls = new ArrayList<>();
    /**
     * Student ids, as strings, allowed to see a non-public post; rebuilt from classSeletList by
     * setSelectedStudents.
     */
    List<String> selectedStudents = new ArrayList<>();
    /**
     * Position of the next file for uploadSingleImg; reset to 0 in uploadAllData.
     */
    int imgIndex = 0;
    /**
     * Visibility of the post; setSelectedStudents turns it back to true whenever no student is
     * selected.
     */
    boolean isPublic = true;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_send_circle_friend);
        //获取七牛云token
        Observable<QiNiuToken> qiNiu = RtRxOkHttp.getApiService().getQiNiu();
        // Request code 4 routes the token reply to httpResponse, which stores it in qiniutoken and
        // in App for the Qiniu uploads.
        RtRxOkHttp.getInstance().createRtRx(qiNiu, this, 4);

    }

    @Override
    public void setOthers() {

    }

    @Override
    public void setListener() {
        // Nine is the cap on items in the grid; tapping the add cell opens the picker through
        // choosePhotoNew.
        ninePicturesAdapter = new NinePicturesAdapter(this, 9, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhotoNew();
            }
        });
        gridview.setAdapter(ninePicturesAdapter);
    }

    private void choosePhotoNew() {
        // Video is offered only while the grid is empty, so a picked video always sits at index 0,
        // the only entry uploadAllData checks for video.
        boolean offerVideo = ninePicturesAdapter.getPhotoCount() == 0;
        // The limit is the remaining slots; for example, with 4 items already in the grid the
        // picker allows 5 more.
        ImagePicker.getInstance()
                .setTitle("返回")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(offerVideo)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(9 - ninePicturesAdapter.getPhotoCount())//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    /**
     * Older picker path through ImgSelActivity, drawing thumbnails with the loader field and using
     * the same nine-minus-current limit; its result returns under REQUEST_CODE.
     */
    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // 确定按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // 标题栏背景色
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                // 返回图标ResId
                .backResId(R.drawable.left_arrow)
                .title("图片")// 标题
                .needCamera(true)
                .maxNum(9 - ninePicturesAdapter.getPhotoCount())
                .build();
        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    /**
     * num counts finished Qiniu uploads in uploadManyCompressImg; uploadManager, bytes, key and
     * file are scratch values shared by the upload methods.
     */
    private int num;
    private UploadManager uploadManager;
    private byte[] bytes;
    private String key;
    private File file;

    //校验内容后按视频或图片方式上传
    public void uploadAllData() {
        // Runs first so isPublic and the visibility label match the current selection before
        // anything is sent.
        setSelectedStudents();
        // A post needs text or at least one item; if both are missing nothing is sent.
        if (EmptyUtil.isEmpty(etIdea) && ninePicturesAdapter.getPhotoCount() == 0) {
            toastMsg("文字或图片不能都为空");
            return;
        }
        // The test is >= 500, so 499 characters is the longest text accepted.
        if (!EmptyUtil.isEmpty(etIdea) && Utils.getText(etIdea).length() >= 500) {
            toastMsg("文字字数不能超过500");
            return;
        }
        // Reset so that a second tap after a failure starts from the first file with no leftover
        // URLs.
        imgIndex = 0;
        imgUrls.clear();
        showLoading();
        if (ninePicturesAdapter.getPhotoCount() > 0) {
            //如果第一张是视频 就走单张视频上传
            if (CommonUtil.isUrlVideo(ninePicturesAdapter.getData().get(0))) {
                uploadSingleVideo();
            } else {
                //走图片压缩上传
                zipImage();
            }
        } else setDynamicListHttp();
    }
    /**
     * 开始压缩图片
     */
    private  ArrayList<File> mzipImagePaths=new ArrayList<>();
    /**
     * Each compressed file is collected in mzipImagePaths and uploads start only once every path
     * has reported success; on an error the counter can no longer reach the total, so no upload
     * begins and only the loading view is hidden.
     */
    private void zipImage() {
        mzipImagePaths.clear();
        //移除图片呢列表控件展示需要的+号
        if (ninePicturesAdapter.getPhotoCount() != ninePicturesAdapter.getData().size()) {
            // Example: three photos shown with a data size of four, so index 3 is removed and only
            // the three photo paths reach Luban.
            ninePicturesAdapter.getData().remove(ninePicturesAdapter.getData().size() - 1);
        }
        for (int i = 0; i < ninePicturesAdapter.getData().size(); i++) {
            LogUtils.e("原始文件路径：" + ninePicturesAdapter.getData().get(i));
        }
        Luban.with(this)
                .load(ninePicturesAdapter.getData())     //要进行压缩的照片/图片列表
                .ignoreBy(800)                               //忽略大小这么多kb的图片
                .setTargetDir(getCacheDir().getAbsolutePath())//压缩图片路径
                .filter(new CompressionPredicate() {  //过滤不用压缩的图片
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files are kept out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//过滤不需要压缩的gif
                    }
                })
                .setCompressListener(new OnCompressListener() {//压缩监听
                    // The counter belongs to this listener, which is created anew on each zipImage
                    // call, so every send counts from zero.
                    int compress = 0;  //拿一个计算器 用以判断是否全部压缩完毕
                    @Override
                    public void onStart() {
                        // 图片压缩开始时调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 图片压缩（单张）结束时调用
                        LogUtils.e("压缩后的图片文件：" + file.getAbsolutePath());
                        compress++;
                        mzipImagePaths.add(file);
                        LogUtils.e("当前compress：" + compress);
                        LogUtils.e("当前getPhotoCount()：" + ninePicturesAdapter.getPhotoCount());
                        // Completion is judged against getData().size(), which after the removal
                        // above equals the number of photos; with three photos the upload starts
                        // on the third onSuccess.
                        if (compress == ninePicturesAdapter.getData().size()) {
                            compress = 0; //重置计数器
                            uploadManyCompressImg(); //批量上传所有的压缩图片,并拿到url
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // 图片压缩（单张）过程出现问题时调用
                        toastMsg("压缩过程出现问题时调用");
                        dismissLoading();
                    }
                }).launch();//启动压缩
    }

    /**
     * Static, so it is shared across instances of this screen; written only by the request-code 4
     * reply and read by both Qiniu upload methods.
     */
    public static String qiniutoken;

    /**
     * Uploads one file per call through the app server under request code 2, advancing imgIndex;
     * once imgIndex equals the photo count it sends the post instead. With two photos, calls
     * upload index 0, then 1, and the third call posts.
     */
    public void uploadSingleImg() {
        if (ninePicturesAdapter.getPhotoCount() == imgIndex) {
            setDynamicListHttp();
        } else {
            file = new File(ninePicturesAdapter.getData().get(imgIndex++));
            Observable<BaseModel<QrcodeBean>> observable = RtRxOkHttp.getApiService().upload(RequestBodyUtil.createRequestBody("file", file));
            RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
        }
    }

    /**
     * 上传视频
     */

    public void uploadSingleVideo() {
        // The file is read into memory and handed to Qiniu on a new thread, away from the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // Only the first grid entry is uploaded, matching the video check in
                // uploadAllData.
                String path = ninePicturesAdapter.getData().get(0);
                File file = new File(path);
                byte[] bytes = File2byte(file);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // The key is "icon", the current time to the second, "picSuffix" and ".mp4".
                String key = "icon" + sdf.format(new Date()) + "picSuffix" + ".mp4";
                UploadManager videoUploadManager = new UploadManager();
                videoUploadManager.put(bytes, key, qiniutoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // The post is sent only after the upload reports success. On
                                // failure the loading indicator goes and the user is told.
                                if (info.isOK()) {
                                    // The public URL is the "haibei.files" system property, or its
                                    // default, followed by the key Qiniu reports.
                                    String completilUrlflv = System.getProperty("haibei.files", "http://files.example/") + key;
                                    String mimeType = getMimeType(completilUrlflv);
                                    // The URL is kept only when its extension maps to a type
                                    // ending in mp4; otherwise the post is still sent, without a
                                    // file.
                                    if (mimeType.endsWith("mp4"))
                                        imgUrls.add(completilUrlflv);
                                    setDynamicListHttp();
                                } else {
                                    Log.i("qiniu", "Upload Fail");
                                    uploadFail();
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                            }
                        }

                        , null);
            }
        }).start();
    }

    /**
     * Sends a post with fixed text and the given file URL, public to all, under request code 1
     * like setDynamicListHttp.
     */
    public void setDynamicListHttpTest(String fileurl) {
        Map<String, String> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType() + "");
        map.put("token", App.getInstance().getToken());
        map.put("dynamic_text", "视频测试");
        map.put("is_public", "1");
        map.put("allow", "");
        map.put("dynamic_file", fileurl);
        Observable<BaseModel> dynamicSend = RtRxOkHttp.getApiService().getDynamicSend(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(dynamicSend, this, 1);
    }


    //把压缩后的图片逐张上传到七牛云
    public void uploadManyCompressImg() {
        // Uploads are started from a new thread; each put call gets its own completion handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // Reset before the loop because the handlers compare it with the number of files
                // to decide when to post.
                num = 0;
                for (int i = 0; i < mzipImagePaths.size(); i++) {
                    File file = mzipImagePaths.get(i);
                    bytes = File2byte(file);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The index i keeps keys apart when several images are sent within the same
                    // second, e.g. picSuffix0.png and picSuffix1.png.
                    key = "icon" + sdf.format(new Date()) + "picSuffix" + i + ".png";

                    uploadManager = new UploadManager();
                    String completilUrl = System.getProperty("haibei.files", "http://files.example/") + key;
                    String mimeType = getMimeType(completilUrl);
                    // The URL is added as each upload is started, so imgUrls follows the order of
                    // mzipImagePaths rather than the order uploads finish.
                    if (!mimeType.endsWith("mp4"))
                        imgUrls.add(completilUrl);
                    uploadManager.put(bytes, key, qiniutoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // The post is sent once every upload has succeeded; a
                                    // failed one ends the send with the user told.
                                    if (info.isOK()) {
                                        num += 1;
                                        // With three images the post is sent when the third
                                        // success arrives, whatever order they finish in.
                                        if (num == mzipImagePaths.size())
                                            setDynamicListHttp();
                                    } else {
                                        Log.i("qiniu", "Upload Fail");
                                        uploadFail();
                                    }
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                }
                            }

                            , null);
                }
            }
        }).start();
    }

    /**
     * Ends a send whose upload failed, with the user told. Qiniu reports a lost network on its own
     * thread, so this goes through the main thread.
     */
    private void uploadFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                toastMsg("上传失败");
            }
        });
    }

    /**
     * Reads the whole file in 1024-byte chunks into memory; returns null after printing the stack
     * trace if the file is missing or a read fails.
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
     *  批量上传图片,
     */
    public void uploadMultiImg() {
        // Sends every picked item in one multipart request, each as a "file[]" part, videos as
        // octet-stream and others as image/png; the reply comes back under request code 3, where
        // its URLs are appended to imgUrls before posting.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (int i = 0; i < ninePicturesAdapter.getPhotoCount(); i++) {
            String path = ninePicturesAdapter.getData().get(i);
            File file = new File(path);
            RequestBody imageBody;
            if (CommonUtil.isUrlVideo(path))
                imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            else imageBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file[]", file.getName(), imageBody);
        }
        Observable<BaseModel<MultiImgBean>> observable = RtRxOkHttp.getApiService().uploadMultiImg(builder.build());
        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
    }
// 根据url的扩展名得到MIME-Type
    private String getMimeType(String completilUrl) {
        // The type is looked up from the name's extension only; nothing is fetched.
        return URLConnection.getFileNameMap().getContentTypeFor(completilUrl);
    }

    String videoUrl="";
    /**
     * Same single-part upload for the path in videoUrl, also answered under request code 3.
     */
    public void uploadVideo() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        file = new File(videoUrl);
        RequestBody imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file[]", file.getName(), imageBody);
        Observable<BaseModel<MultiImgBean>> observable = RtRxOkHttp.getApiService().uploadMultiImg(builder.build());
        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
    }

    private long starttime;

    /**
     * With isPublic already true the loop is skipped and the post stays public. Example: two
     * classes with two and one students ticked give three ids, isPublic false and the label 已选3人.
     */
    void setSelectedStudents() {
        selectedStudents.clear();
        if (!isPublic &&  classSeletList != null)
            for (CircleClassSelectBean bean : classSeletList) {
                for (CircleClassSelectBean.StudentListBean student : bean.getStudent_list()) {
                    if (student.isSeclected())
                        selectedStudents.add(student.getStudent_id() + "");
                }
            }
        if (selectedStudents.size() == 0) {
            isPublic = true;
            tvJurisdiction.setText("公开");
        } else {
            isPublic = false;
            tvJurisdiction.setText("已选" + selectedStudents.size() + "人");
        }
    }

    /**
     * Sends type and token from App, the optional text, the URLs and the visibility. URLs a and b
     * are joined as "a,b"; ids are joined the same way.
     */
    public void setDynamicListHttp() {//宝贝圈发布动态
        Map<String, String> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType() + "");
        map.put("token", App.getInstance().getToken());
        if (!EmptyUtil.isEmpty(etIdea)) {
            map.put("dynamic_text", Utils.getText(etIdea));
        }
        String imgurls = "";
        for (int i = 0; i < imgUrls.size(); i++) {
            if (i == imgUrls.size() - 1)
                imgurls += imgUrls.get(i);
            else
                imgurls += imgUrls.get(i) + ",";
        }
        String studentids = "";
        for (int i = 0; i < selectedStudents.size(); i++) {
            if (i == selectedStudents.size() - 1)
                studentids += selectedStudents.get(i);
            else
                studentids += selectedStudents.get(i) + ",";
        }
        // A public post sends is_public 1 with an empty allow; otherwise 0 with the selected ids.
        if (isPublic) {
            map.put("is_public", "1");
            map.put("allow", "");
        } else {
            map.put("is_public", "0");
            map.put("allow", studentids);
        }
        // dynamic_file is left out entirely when no file was uploaded.
        if (!TextUtils.isEmpty(imgurls))
            map.put("dynamic_file", imgurls);
        Observable<BaseModel> dynamicSend = RtRxOkHttp.getApiService().getDynamicSend(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(dynamicSend, this, 1);

        starttime = new Date().getTime();
    }

    @Override
    public void httpResponse(Object response, boolean isSuccess, int requestCode) {
        // Only the post reply hides the loading view up front; upload replies leave it shown
        // because a post still follows.
        if (1 == requestCode) {
            dismissLoading();
        }
        if (isSuccess) {
            switch (requestCode) {
                case 1:
                    BaseModel baseModel1 = (BaseModel) response;
                    // Code 0 means the post was accepted: SwichTabCicleFriendEvent goes out on
                    // EventBus to its subscribers and the screen closes.
                    if (baseModel1.code == 0) {
                        EventBus.getDefault().post(new SwichTabCicleFriendEvent("新消息"));
                        finish();
                    } else {
                        dismissLoading();
                        toastMsg(baseModel1.msg);
                        long endtime = new Date().getTime();
                        long interval = (endtime - starttime) / (60 * 1000) % 60;
                    }
                    break;
                case 3:
                    BaseModel<MultiImgBean> baseModel3 = (BaseModel) response;
                    if (baseModel3.code == 0) {
                        LogUtils.e("success img:" + baseModel3.data.getSrc());
                        // The server's file URLs are appended in reply order, then the post is
                        // sent with them.
                        imgUrls.addAll(baseModel3.data.getSrc());
                        setDynamicListHttp();
                    } else {
                        dismissLoading();
                        toastMsg(baseModel3.msg);
                    }
                    break;
                case 4:
                    // A non-zero code leaves qiniutoken as it was.
                    QiNiuToken tokenModel = (QiNiuToken) response;
                    if (tokenModel.getCode() == 0) {
                        qiniutoken = tokenModel.getData().getToken();
                        App.getInstance().setQiniuToken(qiniutoken);
                    }
                    break;
            }
        } else {
            // Any failed request hides the loading view.
            dismissLoading();
        }
    }


    private List<CircleClassSelectBean> classSeletList;

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight, R.id.tv_location, R.id.tv_jurisdiction})
    public void onClick(View view) {
        // The header right button sends; the location view has no action.
        switch (view.getId()) {
            case R.id.tvHeaderLeft://返回
                finish();
                break;
            case R.id.tvHeaderRight://发送
                uploadAllData();
                break;
            case R.id.tv_location://定位
                break;
            case R.id.tv_jurisdiction://谁可以看
                showSelectDialog();
                break;
        }
    }

    private void showSelectDialog() {
        // The first choice resets to public and clears the ids; the second marks the post not
        // public and opens CircleClassSelectActivity with the current class list so earlier ticks
        // show again.
        final SelectorDialog selectorDialog = new SelectorDialog(this);
        selectorDialog.showSelectDialog(2, new String[]{"公开", "选择人员"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPublic = true;
                        selectedStudents.clear();
                        tvJurisdiction.setText("公开");
                        selectorDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPublic = false;
                        // Its result returns with request code 0; if nothing comes back,
                        // setSelectedStudents at send time still makes the post public when no
                        // student is ticked.
                        startActivityForResult(new Intent(mContext, CircleClassSelectActivity.class).putExtra("classSeletList", (Serializable) classSeletList), 0);
                        selectorDialog.dismiss();
                    }
                }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private ArrayList<String> mImagePaths;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results are handled: REQUEST_CODE from ImgSelActivity with "result", request code
        // 0 with result code 1 from class selection with "data", and REQUEST_SELECT_IMAGES_CODE
        // from ImagePicker with "selectItems".
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("result");
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(imagePaths);
            }
        }
        if (requestCode == 0 && resultCode == 1) {
            if (data.getSerializableExtra("data") != null) {
                // The returned list replaces the stored one and setSelectedStudents then updates
                // the ids and the visibility label.
                classSeletList = (List<CircleClassSelectBean>) data.getSerializableExtra("data");
                setSelectedStudents();
            }
        }
        if (requestCode==REQUEST_SELECT_IMAGES_CODE&&resultCode==RESULT_OK){
            mImagePaths = data.getStringArrayListExtra("selectItems");
            if (ninePicturesAdapter != null) {

                    ninePicturesAdapter.addAll(mImagePaths);

            }
        }
    }

    /**
     * A field initializer, so it exists before choosePhoto builds its picker config.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };
}
