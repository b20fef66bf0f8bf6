/*
 * Composes a text, picked images or one picked video, and sends them as private RongIM messages to
 * each chosen student. The image grid's add tile opens an image picker (request 1), and the
 * recipient label opens a selector that starts a class-selection screen (request 0).
 * onActivityResult turns those results into the selected-student ids, or into image URIs plus, for
 * a video, an upload (request 2) and a saved thumbnail. httpResponse turns the upload reply into
 * the video's thumbnail ImageMessage. The right button calls initSend at once, or, if the video's
 * message is not ready yet, sets sendOnUpload so that httpResponse sends later.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.ImagePicker;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.haibei.bean.MultiImgBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.photopicker.NinePicturesAdapter;
import com.pridatec.haibei.photopicker.NoScrollGridView;
import com.pridatec.haibei.utils.GlideLoader;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.dialog.SelectorDialog;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QunFaActivity extends BaseActivity implements HttpRxListener {

    @BindView(R.id.et_content)
    ShapeEditText etContent;
    @BindView(R.id.tv_jurisdiction)
    TextView tvJurisdiction;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;

    public List<String> imgUrls = new ArrayList<>();
    /**
     * Student ids as decimal strings, rebuilt by setSelectedStudents; initSend matches them
     * against classSeletList to find each student's RongIM id.
     */
    List<String> selectedStudents = new ArrayList<>();


    /**
     * Stays true until setSelectedStudents finds at least one flagged student; opening the
     * selector also sets it to false.
     */
    boolean isPublic=true; //是公开


    private NinePicturesAdapter ninePicturesAdapter;
    private ArrayList<Uri> uris = new ArrayList<>();
    private ArrayList<String> imagePaths;
    private String targetId;
    /**
     * Overwritten with the RongIM id of each matched student in turn while initSend walks the
     * recipients; targetId mirrors it.
     */
    private String rongyun_id;
    private Conversation.ConversationType conversationType;    //单聊类型
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    /**
     * Thumbnail message for the picked video, built in httpResponse through imageData; null until
     * the upload answers, which onViewClicked uses to defer sending.
     */
    private ImageMessage imageMessage;
    /**
     * First remote path returned by the video upload; initSend sends it in the image message's
     * extra as "video:" plus this path.
     */
    private String sPath;
    private Uri thumbUri;
    private String cameraPath;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Left holding the last path from the most recent pick; initSend checks its MIME type to
     * decide whether the video message is sent.
     */
    private String selectedPath;
    /** Set when send is tapped before the picked video's upload has answered. */
    private boolean sendOnUpload;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_qun_fa);


    }

    @Override
    public void setListener() {
        // The add tile of the grid opens the picker; the picker itself limits each pick to 3 minus
        // the items already shown.
        ninePicturesAdapter = new NinePicturesAdapter(this, 9, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhotoNew();
            }
        });


        gridview.setAdapter(ninePicturesAdapter);
    }

    @Override
    public void setOthers() {

    }




    /**
     * One handler for all three clickable views, which are told apart by id.
     */
    @OnClick({R.id.tvLeft, R.id.tvRight,R.id.tv_jurisdiction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvRight:
                // While the recipient label still shows its prompt text, no student has been
                // chosen, so a toast asks for recipients and nothing is sent.
                if ("请选择".equals(tvJurisdiction.getText().toString())) {
                    Toast.makeText(mContext, "请选择群发对象", Toast.LENGTH_SHORT).show();
                } else if (suoPath != null && imageMessage == null) {
                    // A picked video's message is made when its upload answers; httpResponse sends
                    // then.
                    sendOnUpload = true;
                } else {
                    // Reached when no video was picked, or when the video's thumbnail message
                    // already exists.
                    initSend();
                }

                break;
            case R.id.tv_jurisdiction:
                showSelectDialog();
                break;
        }
    }




    /**
     * Runs on a new thread so that the Thread.sleep pauses between sends do not block the UI. For
     * each selected id it scans every class's student list, and on a match it sends to that
     * student's RongIM id. With text present it sends the text, then the video message if the last
     * pick was an mp4, then each image. Example: 2 students, text and 3 images give 4 sends each,
     * 8 in total. Each send's onSuccess calls finish.
     */
    private void initSend() {
        new Thread(() -> {
            for (int j = 0; j < selectedStudents.size(); j++) {
                for (int i = 0; i < classSeletList.size(); i++) {
                    List<CircleClassSelectBean.StudentListBean> student_list = classSeletList.get(i).getStudent_list();
                    for (int t = 0; t < student_list.size(); t++) {
                        CircleClassSelectBean.StudentListBean studentListBean = student_list.get(t);
                        // Converted the same way setSelectedStudents built the entries (id + ""),
                        // so equal ids give equal strings.
                        final String student_id = String.valueOf(studentListBean.getStudent_id());
                        if (selectedStudents.get(j).equals(student_id)) {
                            rongyun_id = studentListBean.getRongyun_id();
                            final String content = etContent.getText().toString(); //文字内容

                            conversationType = Conversation.ConversationType.PRIVATE;
                            targetId = rongyun_id;


                            TextMessage textMessage = TextMessage.obtain(content);
                            final io.rong.imlib.model.Message message = Message.obtain(targetId, conversationType, textMessage);
                            try {
                                // Empty text sends only the media: the video message first if
                                // present, then the images.
                                if (content.equals("")) {
                                    // URLConnection's map yields e.g. "video/mp4" for a .mp4 name,
                                    // which ends with "mp4"; an unknown extension gives "" and no
                                    // video send.
                                    if (getMimeType(selectedPath).endsWith("mp4")) {
                                        // The thumbnail is shown as the image, and the extra
                                        // carries the uploaded video's remote path after a
                                        // "video:" prefix.
                                        imageMessage.setExtra("video:" + sPath);
                                        Thread.sleep(300);
                                        RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                                            @Override
                                            public void onSuccess(Message message) {
                                                finish();
                                                Log.e("TAG", message.toString());
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode i) {
                                                Log.i("McBaseActivity", "onError: Image: " + i.getMessage());
                                            }

                                            @Override
                                            public void onProgress(Message message, int i) {
                                                Log.i("McBaseActivity", "progress: progress: " + i);
                                            }

                                            @Override
                                            public void onAttached(Message message) {

                                            }
                                        });

                                    }

                                    // Images go out 205 ms apart; the local imageMessage declared
                                    // inside shadows the field, so the video message is left as it
                                    // is.
                                    for (int num = 0; num < uris.size(); num++) {
                                        Thread.sleep(205);
                                        ImageMessage imageMessage = ImageMessage.obtain(uris.get(num), uris.get(num));
                                        RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                                            @Override
                                            public void onSuccess(Message message) {
                                                finish();
                                                Log.e("TAG", message.toString());
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode i) {
                                                Log.i("McBaseActivity", "onError: Image: " + i.getMessage());
                                            }

                                            @Override
                                            public void onProgress(Message message, int i) {
                                                Log.i("McBaseActivity", "progress: progress: " + i);
                                            }

                                            @Override
                                            public void onAttached(Message message) {

                                            }
                                        });
                                    }
                                } else {
                                    // Text branch: the text goes first, then the same video and
                                    // image sends as the empty-text branch.
                                    Thread.sleep(300);
                                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(io.rong.imlib.model.Message message) {
                                        }

                                        @Override
                                        public void onSuccess(io.rong.imlib.model.Message message) {

                                            finish();
                                        }

                                        @Override
                                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                            Log.e("TAG", errorCode.getMessage());

                                        }
                                    });

                                    if (getMimeType(selectedPath).endsWith("mp4")) {
                                        imageMessage.setExtra("video:" + sPath);
                                        Thread.sleep(300);
                                        RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                                            @Override
                                            public void onSuccess(Message message) {
                                                finish();
                                                Log.e("TAG", message.toString());
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode i) {
                                                Log.i("McBaseActivity", "onError: Image: " + i.getMessage());
                                            }

                                            @Override
                                            public void onProgress(Message message, int i) {
                                                Log.i("McBaseActivity", "progress: progress: " + i);
                                            }

                                            @Override
                                            public void onAttached(Message message) {

                                            }
                                        });

                                    }

                                    for (int num = 0; num < uris.size(); num++) {
                                        Thread.sleep(205);
                                        ImageMessage imageMessage = ImageMessage.obtain(uris.get(num), uris.get(num));
                                        RongIM.getInstance().sendImageMessage(conversationType, targetId, imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
                                            @Override
                                            public void onSuccess(io.rong.imlib.model.Message message) {
                                                finish();
                                                Log.e("TAG", message.toString());
                                            }

                                            @Override
                                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode i) {
                                                Log.i("McBaseActivity", "onError: Image: " + i.getMessage());
                                            }

                                            @Override
                                            public void onProgress(io.rong.imlib.model.Message message, int i) {
                                                Log.i("McBaseActivity", "progress: progress: " + i);
                                            }

                                            @Override
                                            public void onAttached(io.rong.imlib.model.Message message) {

                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception, including an interrupted sleep, ends the sends
                                // for this student only; the loops go on with the next match.
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }
        }).start();
    }

    /**
     * Uses the thumbnail URI as both thumbnail and local image, and stores the result in the field
     * that onViewClicked and initSend read.
     */
    private ImageMessage imageData(Uri uri) {
        imageMessage = ImageMessage.obtain(uri, uri);
        return imageMessage;
    }

    private void showSelectDialog() {
        SelectorDialog selectorDialog = new SelectorDialog(this);
        // A single option: choosing it marks the send as not public and opens the class-selection
        // screen with the current class list, which is null on the first visit, under request 0.
        selectorDialog.showSelectDialog(1, new String[]{"选择人员"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isPublic = false;
                        startActivityForResult(new Intent(QunFaActivity.this, CircleClassSelectActivity.class).putExtra("classSeletList", (Serializable) classSeletList), 0);
                        selectorDialog.dismiss();
                    }
                },
        });
    }
    /**
     * Class list with per-student selection flags, as returned by the class-selection screen;
     * initSend uses it to map student ids to RongIM ids.
     */
    List<CircleClassSelectBean> classSeletList;

    /**
     * Rebuilds selectedStudents from the flags. Example: one student flagged in one class and two
     * in another give three ids and the label "已选3人". With none flagged, isPublic becomes true, a
     * toast is shown and the label is not changed.
     */
    void setSelectedStudents() {
        selectedStudents.clear();
        if (!isPublic && classSeletList != null) {
            for (CircleClassSelectBean classBean :
                    classSeletList) {
                for (CircleClassSelectBean.StudentListBean bean :
                        classBean.getStudent_list()) {
                    if (bean.isSeclected()) {
                        selectedStudents.add(bean.getStudent_id() + "");
                    }
                }
            }

        }
        if (selectedStudents.size() == 0) {
            isPublic = true;
            Toast.makeText(mContext, "没选择", Toast.LENGTH_SHORT).show();
        } else {
            isPublic = false;
            tvJurisdiction.setText("已选" + selectedStudents.size() + "人");
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The class-selection screen answers with result code 1 and the edited list under "data";
        // a missing list leaves the previous selection.
        if (requestCode == 0 && resultCode == 1) {
            List<CircleClassSelectBean> list = (List<CircleClassSelectBean>) data.getSerializableExtra("data");
            if (list != null) {
                classSeletList = list;
                setSelectedStudents();
            }
        }
        // Picker result: every item is shown in the grid, then split into images and videos.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(selectItems);
            }

            // imagePaths is replaced on each pick, while uris keeps growing.
            imagePaths = new ArrayList<String>();

            for (int i = 0; i < selectItems.size(); i++) {
                selectedPath = selectItems.get(i);
                // A video starts its asynchronous upload, and its first frame is saved as a JPEG
                // whose path becomes suoPath.
                if (getMimeType(selectedPath).endsWith("mp4")) {
                    uploadSingleVideo(selectedPath);
                    Bitmap bitmap = getLocalVideoBitmap(selectedPath);
                    saveBitmap(bitmap);
                    cameraPath = "file://" + selectedPath;
                } else {
                    cameraPath = "file://" + selectedPath;
                    imagePaths.add(cameraPath);
                    Uri uri = Uri.parse(cameraPath);
                    uris.add(uri);

                }
            }

        }
    }


    private void choosePhotoNew() {
        //选择图片
        boolean showImage = true;
        // Videos are offered only while the grid is empty, and setSingleType keeps images and
        // videos from being mixed in one pick.
        boolean showVideo = ninePicturesAdapter.getPhotoCount() == 0 ? true : false;
        ImagePicker.getInstance()
                .setTitle("返回")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(showImage)//设置是否展示图片
                .showVideo(showVideo)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(3 - ninePicturesAdapter.getPhotoCount())//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, 1);
    }

    /**
     * Reads the whole file into memory in 1 KB chunks; returns null if the file is missing or a
     * read fails.
     */
    public static byte[] File2byte(File file) {
        ByteArrayOutputStream baos = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            //声明一个1K的缓冲区
            int hasRead = 0;
            baos = new ByteArrayOutputStream();
            //将文件读到内存中
            while ((hasRead = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, hasRead);
            }

            fis.close();
            baos.close();

            return baos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Guessed from the file name's extension; "" when the map does not know it or there is none.
     */
    private String getMimeType(String filePath) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(filePath);
        return contentTypeFor != null ? contentTypeFor : "";
    }

    /**
     * Returns a representative frame of the video, or null when the path is rejected as a data
     * source; the retriever is released in every case.
     */
    public static Bitmap getLocalVideoBitmap(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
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
     * Path of the saved video thumbnail. Once it is set, a video was picked, and onViewClicked
     * waits for the upload while imageMessage is still null.
     */
    private String suoPath;

    /**
     * Posts the file as a multipart form part named "file[]"; the reply comes back through
     * httpResponse under request code 2.
     */
    private void uploadSingleVideo(String locamPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(locamPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file[]", file.getName(), fileBody);

        Observable<BaseModel<MultiImgBean>> observable = RtRxOkHttp.getApiService().uploadMultiImg(builder.build());
        RtRxOkHttp.getInstance().createRtRx(observable, this, 2);

    }

    private void saveBitmap(Bitmap bitmap) {

        File root = Environment.getExternalStorageDirectory();

        // Named by the current time in milliseconds so repeated picks do not overwrite each other,
        // e.g. <millis>.jpg in the external storage root.
        File f = new File(root, System.currentTimeMillis() + ".jpg");

        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90; any failure while writing is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        // Set even when writing failed, so a failed save still counts as a picked video.
        suoPath = f.getPath();
    }


    @Override
    public void httpResponse(Object t, boolean succ, int requestCode) {
        // Only a successful upload reply with code 0 is handled; any other outcome leaves
        // imageMessage null, so a deferred send does not happen.
        if (succ && requestCode == 2) {
            BaseModel<MultiImgBean> baseModel = (BaseModel<MultiImgBean>) t;
            if (baseModel.code == 0) {
                LogUtils.e("success img:" + baseModel.data.getSrc());
                // Only the first returned path is used, matching the single uploaded file.
                sPath = baseModel.data.getSrc().get(0);
                thumbUri = Uri.parse("file://" + suoPath);
                imageData(thumbUri);
                // Completes a send that was tapped before this reply arrived.
                if (sendOnUpload) {
                    initSend();
                }
            }
        }
    }
}
