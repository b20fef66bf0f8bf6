/*
 * Runs a private chat with one target. initView replaces the default extension module with
 * MyExtensionModule before inflating the layout. setListener reads the title and targetId from the
 * launching intent's data URI, shows a cached name and asks the server for the user's record,
 * which arrives in httpResponse under tag 3. Media picked through request 1 come back in
 * onActivityResult: images are sent straight away as image messages, while an mp4 gets a saved
 * thumbnail and an upload, and its message goes out only when the upload reply reaches
 * httpResponse under tag 2. The fields selectedPath, suoPath, sPath and targetId1 carry values
 * between these steps, and sendImage reads whatever they hold when it runs.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.MultiImgBean;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.emoji.MyExtensionModule;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.haibei.utils.SoftHideKeyBoardUtil;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 融云会话绘界面
 */
public class RongYunConversationActivity extends BaseActivity implements HttpRxListener {
    private static final int REQUEST_CODE = 120;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    /**
     * Path of the item being handled in onActivityResult. Each upload's reply (code 2) sets it back
     * to that upload's video and passes it to sendImage, which adds the video extra when its type
     * ends in mp4.
     */
    public static String selectedPath;
    /**
     * Conversation target, taken from the "targetId" query parameter in setListener and used by
     * sendImage and by the name card button. Being static, it holds the value from whichever
     * instance ran setListener last.
     */
    public static String targetId1;
    /**
     * Path of the JPEG thumbnail written by saveBitmap. It is sent as the image of a video
     * message; each upload's reply sets it back to its own video's thumbnail.
     */
    private String suoPath;
    /**
     * First URL from the latest successful upload reply; sendImage appends it after "video:" in
     * the extra of mp4 messages.
     */
    private String sPath;
    private String cameraPath;
    private String imgPath;

    @Override
    public void initView() {
        //修改键盘市场
        setMyExtensionModule();
        SoftHideKeyBoardUtil.assistActivity(RongYunConversationActivity.this);
        StatusbarUtil.setFontBlack(RongYunConversationActivity.this, true, true);
        setContentView(R.layout.activity_rong_yun_conversation);


    }


    /**
     * 修改键盘市场（用自定义模块替换默认扩展模块）
     */
    public void setMyExtensionModule() {
        // Only the first DefaultExtensionModule in the list is removed, and MyExtensionModule is
        // registered only in that case; a null list, or one without a default module, is left as
        // it is.
        IExtensionModule defaultModule = null;
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    @Override
    public void setListener() {

        // The activity needs a data URI. Its "title" parameter is shown first, then replaced by
        // the cached user name if one exists, and later by the server's name.
        tvHeaderTitle.setText(getIntent().getData().getQueryParameter("title"));
        targetId1 = getIntent().getData().getQueryParameter("targetId");
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId1);
        if (userInfo != null) {
            if (userInfo.getName() != null) {
                tvHeaderTitle.setText(userInfo.getName());
            }
        }
        // The reply is handled in httpResponse case 3, which sets the title again from the
        // server's record.
        getRongYunUserInfoHttp(targetId1);
    }

    /**
     * 获取融云ID 对应的信息（拿名称）
     */
    public void getRongYunUserInfoHttp(String id) {

        // The body carries the single key "rongyunid"; tag 3 passed to createRtRx is the code that
        // httpResponse switches on.
        Map<String, Object> map = new HashMap<>();
        map.put("rongyunid", id);

        Observable<BaseModel<UserInfoBean>> mBaseModelObservable = RtRxOkHttp.getApiService().getRongYunMsg(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(mBaseModelObservable, this, 3);

    }

    @Override
    public void setOthers() {

    }

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight})
    public void onClick(View view) {
        // The left header closes the screen; the right one opens MyNameCardActivity with this
        // target's rongyunid and type 1.
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.tvHeaderRight://跳转名片
                Bundle bundle = new Bundle();
                bundle.putString("rongyunid", targetId1);
                bundle.putInt("type", 1);
                toActivityExtra(bundle, MyNameCardActivity.class);


                break;
        }
    }


    @Override
    public void httpResponse(Object o, boolean success, int code) {
        // Failed replies are ignored for both tags, so the title keeps its earlier value and no
        // video message is sent.
        if (success) {
            switch (code) {
                case 3://ID信息
                    BaseModel<UserInfoBean> mUserInfo = (BaseModel<UserInfoBean>) o;

                    // Code 0 marks success. The parent record is used when its username is
                    // non-null, otherwise the teacher record; the username becomes the title.
                    if (mUserInfo.code == 0) {
                        String rongyunid = "";
                        String username = "";
                        String useravatar = "";
                        if (mUserInfo.data.getParent().getUsername() != null) {
                            rongyunid = mUserInfo.data.getParent().getRongyunid();
                            username = mUserInfo.data.getParent().getUsername();
                            useravatar = mUserInfo.data.getParent().getUseravatar();
                        } else {
                            rongyunid = mUserInfo.data.getTeacher().getRongyunid();
                            username = mUserInfo.data.getTeacher().getUsername();
                            useravatar = mUserInfo.data.getTeacher().getUseravatar();
                        }
                        tvHeaderTitle.setText(username);
                    }
                    break;

                case 2://多图上传（图片、小视频）
                    BaseModel<MultiImgBean> mUpLoadBean = (BaseModel<MultiImgBean>) o;

                    if (mUpLoadBean.code == 0) {
                        LogUtils.e("success img:" + mUpLoadBean.data.getSrc());
                        // Only the first returned URL is kept. The thumbnail at suoPath is sent as
                        // the image, and selectedPath decides whether the video extra is added.
                        sPath = mUpLoadBean.data.getSrc().get(0);

                        sendImage(Uri.parse("file://" +suoPath),selectedPath);

                    }

                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns the picked paths in "selectItems". Images are sent at once. An mp4 has
        // its thumbnail saved and is uploaded; its message is sent only when the upload reply
        // arrives.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                // The result must carry a "selectItems" list. Each path overwrites selectedPath in
                // turn, so a video's upload callback later puts back its own path before sending.
                for (int i = 0; i < images.size(); i++) {
                    selectedPath = images.get(i);
                    String type = getMimeType(selectedPath);
                    // The branch is chosen by extension through getMimeType. A name whose mapped
                    // type ends in mp4 takes the upload path; any other name, including one whose
                    // extension the map does not know (type ""), is sent as an image.
                    if (type.endsWith("mp4")) {
                        // The thumbnail is saved before the upload starts so that
                        // uploadSingleVideo can capture this video's suoPath.
                        Bitmap bitmap = getLocalVideoBitmap(selectedPath);
                        saveBitmap(bitmap);
                        uploadSingleVideo(selectedPath);
                        cameraPath = "file://" + selectedPath;
                    } else {
                        cameraPath = "file://" + selectedPath;
                        sendImage(Uri.parse(cameraPath), selectedPath);
                    }
                }

            }
        }

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. It returns null if opening or reading
     * throws, as the error is only logged.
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
     * 保存位图到本地
     *
     * @param bitmap
     */
    private void saveBitmap(Bitmap bitmap) {
        // Named by the current time in milliseconds and the video's name, e.g.
        // 1500000000000_a.mp4.jpg in the external storage root, so videos picked together get
        // their own thumbnails, at JPEG quality 90. Any failure, including a null bitmap, is only
        // logged, and suoPath is still set to this path.
        File root = Environment.getExternalStorageDirectory();
        File thumbnail = new File(root, System.currentTimeMillis() + "_" + new File(selectedPath).getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        suoPath = thumbnail.getPath();
    }

    /***
     * 根据视频的地址获取视频的缩略图
     */
    public static Bitmap getLocalVideoBitmap(String url) {
        // Returns null when setDataSource rejects the path. getFrameAtTime() with no time lets the
        // platform choose the frame, and the retriever is released whether or not that worked,
        // with release's IOException only logged.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Sends one form part named "file[]" as application/octet-stream. Tag 2 routes the reply to
     * httpResponse case 2, with selectedPath and suoPath set back to this video and its thumbnail.
     */
    private void uploadSingleVideo(String videoPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);


        File file = new File(videoPath);
        // The whole file goes as the part body under the generic octet-stream type; the server
        // reply is read in the callback below, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file[]", file.getName(), fileBody);

        Observable<BaseModel<MultiImgBean>> mBaseModelObservable = RtRxOkHttp.getApiService().uploadMultiImg(builder.build());
        // suoPath is captured now because a later video in the same batch overwrites it before
        // this reply arrives. The callback restores both it and selectedPath, then hands every
        // reply, failed or not, to httpResponse.
        String thumbPath = suoPath;
        RtRxOkHttp.getInstance().createRtRx(mBaseModelObservable, (o, success, code) -> {
            selectedPath = videoPath;
            suoPath = thumbPath;
            httpResponse(o, success, code);
        }, 2);
    }

    /**
     * Guessed from the file name's extension only. Returns "" when the map does not know the
     * extension or there is none.
     */
    private String getMimeType(String filePath) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Turning null into "" lets callers call endsWith without a null check.
        String type = fileNameMap.getContentTypeFor(filePath);
        return type != null ? type : "";
    }

    private void sendImage(Uri file, String path) {
        //发送图片
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        String targetId = targetId1;//targetId 为用户 ID，或者群组 ID
        // The same file URI is given for both arguments, so for a video the thumbnail file is also
        // the message's image.
        ImageMessage content = ImageMessage.obtain(file, file);

        // Only mp4 paths get an extra: with sPath "a/v.mp4" it reads "video:a/v.mp4", and image
        // messages carry none.
        if (getMimeType(path).endsWith("mp4")) {
            content.setExtra("video" + ":" + sPath);
        }
        // Every outcome is only logged; a failed send is not retried and the caller is not told.
        RongIM.getInstance().sendImageMessage(type, targetId, content, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                Log.e("TAG", message.toString());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i("McBaseActivity", "onError: Image: " + errorCode.getMessage());
            }

            @Override
            public void onProgress(Message message, int i) {
                Log.i("McBaseActivity", "progress: progress: " + i);
            }
        });
    }
}
