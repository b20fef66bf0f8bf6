/*
 * Shows one activity's details and lets a user sign up for it, cancel the sign-up, or share it.
 * initView reads the activity id from the launching intent, setListener prepares the list and the
 * page view, and setOthers starts the detail request. Both the detail and the registration
 * requests report to httpResponse, told apart by a flag (1 or 2). A detail reply stores the bean,
 * sets the submit button's text and state from its status, and loads its share_url. A successful
 * registration change fetches the details again so the button reflects the new state.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.ActivityContentAdapter;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.ActivityDetailBean;
import com.pridatec.haibei.dialog.ActivityConfirmDialog;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.youth.banner.Banner;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDetailActivity extends BaseHeaderActivity implements HttpRxListener {
    /**
     * Detail id read from the "id" extra, which ActivityListActivity fills from the tapped item.
     * It is sent as pkid in both the detail and the registration requests.
     */
    private int id;
    /**
     * Set from the last detail reply: true for status 2, false for status 1. It makes setJoin send
     * action 2 instead of 1, and makes onClick ask for confirmation first.
     */
    private boolean isJoined;
    @BindView(R.id.stv_submit)
    ShapeTextView stvSubmit;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_last_num)
    TextView tvLastNum;
    @BindView(R.id.tv_activity_start_time)
    TextView tvActivityStartTime;
    @BindView(R.id.tv_yuyue_num)
    TextView tvYuyueNum;
    @BindView(R.id.tv_activity_join_end_time)
    TextView tvActivityJoinEndTime;
    @BindView(R.id.recyData)
    RecyclerView recyData;
    ActivityContentAdapter adapter;
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private int account_type;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_activity_detail);
        // Callers must put an int under "id" in the extras, as ActivityListActivity does, since
        // getExtras is used directly.
        id = getIntent().getExtras().getInt("id");
    }

    @Override
    public void setListener() {
        super.setListener();
        setTitleVis(View.VISIBLE, "活动详情");
        setRightVis(View.VISIBLE, "分享");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyData.setNestedScrollingEnabled(true);
        recyData.setLayoutManager(manager);
        // The adapter starts with a null list, so the content list shows no rows at first.
        adapter = new ActivityContentAdapter(R.layout.item_activity_content, null);
        recyData.setAdapter(adapter);

        setWebView();
    }

    /**
     * Configures the page view that shows the activity's share_url. Network images are blocked
     * here and unblocked in onPageFinished, so page text can render before its pictures load.
     */
    private void setWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set above and turns automatic image loading on if it is
                // off, so the page's pictures now load.
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. A later load reporting, say, 30 finds the bar GONE,
                // shows it again and sets it to 30, so the bar follows each new load.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressbar.getVisibility()) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void setOthers() {
        getData();
    }

    private void getData() {
        // The spinner shown here is hidden by httpResponse on every reply, whether or not it
        // succeeded.
        showLoading();
        HashMap map = new HashMap();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);

        Observable<BaseModel<ActivityDetailBean>> observable = RtRxOkHttp.getApiService().getActivityDetails(RequestBodyUtil.createRequestBody(map));
        // Flag 1 routes the reply to the detail branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }


    private void setJoin() {
        HashMap map = new HashMap();
        // Action 2 cancels an existing sign-up and action 1 signs up, chosen from the state set by
        // the last detail reply.
        if (isJoined) {
            map.put("action", 2);
        } else {
            map.put("action", 1);
        }
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);

        Observable<BaseModel> observable = RtRxOkHttp.getApiService().setActivityRegistration(RequestBodyUtil.createRequestBody(map));
        // Flag 2 routes the reply to the registration branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
    }

    /**
     * Last detail payload. It stays null until the first detail reply with code 0, which is why
     * onShareClick checks it.
     */
    private ActivityDetailBean bean;

    @Override
    public void httpResponse(Object data, boolean isSuccess, int flag) {
        // Runs for every reply, before the success check, so a failed request also hides the
        // loading spinner and then does nothing more.
        dismissLoading();
        if (isSuccess) {
            switch (flag) {
                case 1:
                    BaseModel<ActivityDetailBean> model = (BaseModel<ActivityDetailBean>) data;
                    if (model.code == 0) {
                        bean = model.data;
                        // The button follows the status. For users who are not teachers, 0
                        // disables it with grey colours and the ended text, 1 offers sign-up, and
                        // 2 offers cancellation. Teachers get the button hidden whatever the
                        // status. Any other status leaves the button as it was.
                        if (bean.getStatus() == 0 && !App.getInstance().isTeacher()) {
                            stvSubmit.setEnabled(false);
                            stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                            stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                            stvSubmit.setText("活动已结束");
                        }
                        if (App.getInstance().isTeacher()) {
                            stvSubmit.setVisibility(View.GONE);
                        }
                        if (bean.getStatus() == 1 && !App.getInstance().isTeacher()) {
                            stvSubmit.setEnabled(true);
                            stvSubmit.setSolidColor(Color.parseColor("#FFFFCC00"));
                            stvSubmit.setTextColor(Color.parseColor("#ff4d0000"));
                            stvSubmit.setVisibility(View.VISIBLE);
                            stvSubmit.setText("我要报名");
                            isJoined = false;
                        }
                        if (bean.getStatus() == 2 && !App.getInstance().isTeacher()) {
                            stvSubmit.setEnabled(true);
                            stvSubmit.setSolidColor(Color.parseColor("#FFFFCC00"));
                            stvSubmit.setTextColor(Color.parseColor("#ff4d0000"));
                            stvSubmit.setVisibility(View.VISIBLE);
                            stvSubmit.setText("取消报名");
                            isJoined = true;
                        }
                        // Loaded on every detail reply, including the reload after a registration
                        // change.
                        webView.loadUrl(model.data.getShare_url());
                    } else {
                        // A nonzero code leaves the button and bean unchanged and only shows the
                        // server's message.
                        toastMsg(model.msg);
                    }
                    break;
                case 2:
                    BaseModel model1 = (BaseModel) data;
                    // The server message is shown whatever the code. Only code 0 triggers a fresh
                    // detail request, which updates isJoined and the button for the new sign-up
                    // state.
                    toastMsg(model1.msg);
                    if (model1.code == 0) {
                        getData();
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.stv_submit)
    public void onClick() {

        // Only account type 1 may register. Any other type gets a no-permission toast, and no
        // request is made.
        if (App.getInstance().getAccount_type() != 1) {
            Toast.makeText(mContext, "您没有此权限", Toast.LENGTH_SHORT).show();
        } else {
            // Cancelling goes through a confirmation dialog, whose onSure runs setJoin. Signing up
            // is sent at once.
            if (isJoined) {
                ActivityConfirmDialog dialog = new ActivityConfirmDialog(mContext, "", new ActivityConfirmDialog.PromptClickSureListener() {
                    @Override
                    public void onSure() {
                        setJoin();
                    }

                    @Override
                    public void onClose() {
                    }
                });
                dialog.show();
            } else {
                setJoin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    private ShareBoardConfig config;

    /**
     * 宣传分享
     */
    @OnClick(R.id.tvHeaderRight)
    public void onShareClick() {
        // Sharing needs the bean's share fields, so before the first successful detail reply only
        // a toast is shown.
        if (bean == null) {
            toastMsg("分享内容不能为空");
            return;
        }

        // Built on the first share tap and reused by later taps.
        if (config == null) {
            config = new ShareBoardConfig();
            //配置面板
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            config.setCancelButtonVisibility(true);
        }

        List<SHARE_MEDIA> media = new ArrayList<>();
        media.add(SHARE_MEDIA.WEIXIN);
        media.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        // The board lists the two WEIXIN targets. Its onStart callback builds a web link from the
        // bean's share URL, image, title and description, then starts a second share for the
        // reported platform, whose outcome goes to shareListener.
        new ShareAction(this).setDisplayList(media.toArray(new SHARE_MEDIA[media.size()])).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb(bean.getShare_url());
                web.setThumb(new UMImage(mContext, bean.share_img));
                web.setTitle(bean.share_title);
                web.setDescription(bean.share_desc);
                new ShareAction(ActivityDetailActivity.this).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).open(config);
    }

    /**
     * Reports the result of the second share as a toast: success, the error's message, or
     * cancellation. The start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toastMsg("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toastMsg(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toastMsg("取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the share SDK are passed back to it so the share can
        // complete and reach its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
