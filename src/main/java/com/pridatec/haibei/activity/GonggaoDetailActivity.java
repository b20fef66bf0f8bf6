/*
 * Shows one announcement by its id: a header with title, image, content and like state, followed
 * by a paged list of comments, with buttons to like and to post a comment. Each network call goes
 * through RtRxOkHttp with a request code (1 detail, 2 comment page, 3 like, 4 post comment), and
 * every reply comes back to httpResponse, which dispatches on that code. The page field is shared:
 * getCommentListData advances it, and httpResponse rolls it back on failure and treats page 1 as a
 * fresh list. A successful like reloads the detail, and a posted comment restarts the list from
 * the first page.
 */
package com.pridatec.haibei.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.GonggaoCommentAdapter;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.GongGaoCommentBean;
import com.pridatec.haibei.bean.GongGaoDetailBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GonggaoDetailActivity extends BaseHeaderActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, HttpRxListener {

    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private GonggaoCommentAdapter adapter;
    /**
     * Last comment page asked for; 0 means none yet, so the next request is page 1.
     */
    protected int page = 0;
    private int id;

    View head_view;
    TextView tv_title;
    ImageView iv_gonggao;
    TextView tv_content;
    @BindView(R.id.st_zan_num)
    ShapeTextView stZanNum;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    LinearLayout ll_comment_container;

    private BaseModel<GongGaoDetailBean> gongGaoDetailModel;



    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_gonggao_detail);
        // The launching intent must carry extras, since getExtras returns null without them; a
        // missing "id" key reads as 0.
        id = getIntent().getExtras().getInt("id");
    }

    @Override
    public void setListener() {
        super.setListener();
        setTitleVis(View.VISIBLE, "公告详情");
        setRightVis(View.GONE, "");
        // Inflated without a parent and then given to the adapter as its header, so it scrolls as
        // the first row above the comments.
        head_view = LayoutInflater.from(this).inflate(R.layout.layout_header_gonggao_detail, null);
        tv_title = head_view.findViewById(R.id.tv_title);
        iv_gonggao = head_view.findViewById(R.id.iv_gonggao);
        tv_content = head_view.findViewById(R.id.tv_content);
        ll_comment_container = head_view.findViewById(R.id.ll_comment_container);

        // Starts with no data; the first comment page replaces it through setNewData.
        adapter = new GonggaoCommentAdapter(R.layout.item_gonggao_comment, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyData.setLayoutManager(manager);
        recyData.setAdapter(adapter);

        adapter.setHeaderView(head_view);

        swipeRefresh.setOnRefreshListener(this);
        // Passing recyData lets the adapter watch scrolling and call onLoadMoreRequested near the
        // end of the list.
        adapter.setOnLoadMoreListener(this, recyData);

    }

    @Override
    public void setOthers() {
        // The detail (code 1) and the first comment page (code 2) are requested together;
        // whichever reply arrives first stops the spinner in httpResponse.
        getData();

        //第一次加载数据
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    private void getData() {
        // Every request sends the login type, the token and the announcement id as pkid; this one
        // fetches the header content.
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);

        Observable<BaseModel<GongGaoDetailBean>> observable = RtRxOkHttp.getApiService().getAnnouncementDetails(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }


    /**
     * 点赞
     */
    private void setZan() {
        // showLoading here is matched by dismissLoading at the top of httpResponse, whatever the
        // reply.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);

        Observable<BaseModel> observable = RtRxOkHttp.getApiService().setAnnouncementLikes(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
    }

    /**
     * 提交评论
     */
    private void setComment(String contents) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);
        map.put("contents", contents);

        Observable<BaseModel> observable = RtRxOkHttp.getApiService().publishAnnouncementComment(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 4);

    }

    private void getCommentListData() {
        // Incremented before sending: after a reset to 0 this requests page 1, and each load-more
        // asks for the next page (the same again after a failed one).
        page++;
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);
        map.put("page", page + "");

        Observable<BaseModel<GongGaoCommentBean>> observable = RtRxOkHttp.getApiService().getAnnouncementCommentList(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
    }

    @Override
    public void httpResponse(Object o, boolean success, int requestCode) {
        // Any reply, success or not, ends both the pull spinner and the loading dialog before the
        // code is examined.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        dismissLoading();
        // A failed like, detail or post shows nothing more; only a failed comment page needs its
        // page counter restored.
        if (!success) {
            if (requestCode == 2) {
                // The comment page did not come: the footer offers to ask for it again.
                page--;
                adapter.loadMoreFail();
            }
            return;
        }
        switch (requestCode) {
            case 1:
                BaseModel<GongGaoDetailBean> baseModel = (BaseModel<GongGaoDetailBean>) o;
                if (baseModel.code == 0) {
                    gongGaoDetailModel = baseModel;
                    tv_title.setText(baseModel.data.getAm_title());
                    tv_content.setText(baseModel.data.getAm_desc());
                    App.setImage(mContext, baseModel.data.getAm_file(), iv_gonggao);
                    // A count of 0 hides the badge instead of showing "0"; is_like 0 picks the
                    // unliked icon, and any other value picks the liked one.
                    if (baseModel.data.getLikes() == 0) {
                        stZanNum.setVisibility(View.GONE);
                    } else {
                        stZanNum.setVisibility(View.VISIBLE);
                        stZanNum.setText(baseModel.data.getLikes() + "");
                    }
                    if (baseModel.data.getIs_like() == 0) {
                        ivZan.setImageResource(R.drawable.zan1);
                    } else {
                        ivZan.setImageResource(R.drawable.zan2);
                    }
                } else {
                    toastMsg(baseModel.msg);
                }
                break;
            case 2:
                BaseModel<GongGaoCommentBean> baseModel2 = (BaseModel<GongGaoCommentBean>) o;
                if (baseModel2.code == 0) {
                    // Page 1 comes from a refresh, so it replaces the list;
                    // disableLoadMoreIfNotFullPage turns off load-more when those rows do not fill
                    // the RecyclerView.
                    if (page == 1) {
                        adapter.setNewData(baseModel2.data.getAll_list());
                        adapter.disableLoadMoreIfNotFullPage();
                    } else {
                        adapter.addData(baseModel2.data.getAll_list());
                    }
                    // 評論
                    if (Utils.isEmptyList(adapter.getData())) {
                        ll_comment_container.setVisibility(View.VISIBLE);
                    } else {
                        ll_comment_container.setVisibility(View.GONE);
                    }
                    // Fewer than 10 rows counts as the last page: 7 rows calls loadMoreEnd and
                    // stops further requests, while exactly 10 calls loadMoreComplete and the next
                    // scroll asks for the following page.
                    if (baseModel2.data.getAll_list().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    toastMsg(baseModel2.msg);
                    // A server error rolls the page back just like a transport failure, so a retry
                    // from the footer asks for the same page.
                    page--;
                    adapter.loadMoreFail();
                }
                break;
            case 3://点赞
                BaseModel baseModel3 = (BaseModel) o;
                toastMsg(baseModel3.msg);
                if (baseModel3.code == 0) {

                    // Reloading the detail is how the new like count and icon reach the header.
                    getData();
                }

                break;
            case 4://提交评论
                BaseModel baseModel4 = (BaseModel) o;
                toastMsg(baseModel4.msg);

                if (baseModel4.code == 0) {
                    // Clears the input kept by the reused popup, then reloads comments from page 1
                    // so the new one appears.
                    mEditText.setText("");
                    swipeRefresh.setRefreshing(true);
                    onRefresh();
                }
                break;
        }
    }

    @OnClick({R.id.iv_share, R.id.st_send_comment, R.id.st_zan_num, R.id.fl_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                toastMsg("分享");
                break;
            case R.id.st_send_comment:
                showPop(recyData);
                break;
            case R.id.fl_zan://点赞
                setZan();
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Resetting to 0 makes getCommentListData ask for page 1, which httpResponse then treats
        // as a fresh list.
        page = 0;
        getCommentListData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list nears its end while load-more is enabled;
        // loadMoreEnd or disableLoadMoreIfNotFullPage stop these calls.
        getCommentListData();
    }



    /**
     * Created on the first showPop and reused afterwards, so mEditText and sendIv keep pointing at
     * the same views.
     */
    private PopupWindow popupWindow;
    private EditText mEditText;// 输入框
    private ImageView sendIv;

    public void showPop(View view) {

        // A popup that is already showing is closed before it is shown again at the bottom.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_input, null);
            mEditText = popupView.findViewById(R.id.circleEt);
            sendIv = popupView.findViewById(R.id.sendIv);
            popupWindow.setContentView(popupView);
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        // Both listeners are set again on each call; each set replaces the earlier one, so each
        // still acts once.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing first hides the keyboard through the dismiss listener, even when the
                // text is rejected.
                popupWindow.dismiss();

                // Input that EmptyUtil judges empty only shows a toast and sends nothing; the text
                // stays in the field for the next opening.
                if (EmptyUtil.isEmpty(mEditText)) {
                    toastMsg("消息不能为空！");
                    return;
                }
                setComment(mEditText.getText().toString());

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard opened on show; one the user already closed stays closed.
                inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Toggles the keyboard 100 ms after showing, which gives the popup time to take focus
        // first.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }
}
