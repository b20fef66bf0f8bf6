/*
 * Shows a paged list of new friend-circle messages with pull-to-refresh and load-more, and lets
 * the user like, unlike or comment on an entry. Each server call builds a form map with the login
 * type and token, wraps it with RequestBodyUtil, and hands the Observable to RtRxOkHttp with a
 * request code. Every reply comes back through httpResponse, which switches on that code: 1 list
 * page, 2 like, 3 unlike, 4 comment. A successful like, unlike or comment reloads the list from
 * page one. The comment popup is built once and reused for later items.
 */
package com.pridatec.haibei.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.CircleAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.DynamucListBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.views.EmptyView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCircleMsgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpRxListener {
    @BindView(R.id.recyData)
    RecyclerView recyData;
    /**
     * Created in initView with a null list and isMsg set; setListener and httpResponse both use
     * it, so initView must have run first.
     */
    private CircleAdapter circleAdapter;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_friend_circle_msg, null);
        circleAdapter = new CircleAdapter(R.layout.item_circle_friend, null);
        circleAdapter.isMsg = true;
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.editTextBodyLl)
    LinearLayout mEditTextBody;

    @BindView(R.id.tv_no_read)
    ShapeTextView tvNoRead;

    @Override
    public void setListener() {
        // Each callback stores the tapped entry in currentItem before starting its request, so the
        // reply handling for the unlike can reach the same entry.
        circleAdapter.setOnMyPopClickListener(new CircleAdapter.MyPopClickListener() {
            @Override
            public void onPopZanClick(DynamucListBean bean, int position) {
                currentItem = bean;
                setPointLike(bean);
            }

            @Override
            public void onPopZanCancelClick(DynamucListBean bean, int position) {
                currentItem = bean;
                cancelPointLike(bean);
            }

            @Override
            public void onPopCommentClick(DynamucListBean bean) {
                currentItem = bean;
                showPop(recyData, bean);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyData.setLayoutManager(manager);
        recyData.setAdapter(circleAdapter);
        // The fragment is both the refresh listener and the load-more listener. Both paths end in
        // getDynamicListHttp and differ only in whether page is reset first.
        swipeRefresh.setOnRefreshListener(this);
        circleAdapter.setOnLoadMoreListener(this, recyData);
    }

    @Override
    public void setOthers() {
        // The spinner is turned on by hand because calling onRefresh directly never touches it;
        // the first page then loads as it would after a pull.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @OnClick({R.id.sendIv, R.id.tv_no_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendIv:
            case R.id.tv_no_read:
                break;
        }
    }

    /**
     * The entry last acted on through the adapter's popup callbacks.
     */
    private DynamucListBean currentItem;

    public void showPop(View view, final DynamucListBean item) {
        // A popup already on screen is closed first, and its dismiss listener hides the keyboard,
        // before the popup is shown again for the new item.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Built only on the first call; mEditText and sendIv point into this first content view
        // for as long as the fragment keeps the popup.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_input, null);
            mEditText = (EditText) contentView.findViewById(R.id.circleEt);
            sendIv = (ImageView) contentView.findViewById(R.id.sendIv);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置PopupWindow可获取焦点
            popupWindow.setFocusable(true);
            // 设置PopupWindow不响应外部点击
            popupWindow.setOutsideTouchable(false);
        }
        // Replaced on every call so a tap sends the comment for the item passed to this call, not
        // for the one the popup was first built for.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the text is checked, so an empty message still closes it
                // and then shows the toast. The text is cleared only after a successful comment
                // (code 4).
                popupWindow.dismiss();
                if (EmptyUtil.isEmpty(mEditText)) {
                    toastMsg("消息不能为空！");
                } else {
                    addComment(item, mEditText.getText().toString());
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the keyboard that was opened below; one the user already closed stays
                // closed.
                inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Posted 100 ms later on the edit text rather than toggled at once, so it runs after
        // showAtLocation has returned.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    EditText mEditText;
    private ImageView sendIv;
    private PopupWindow popupWindow;
    /**
     * page is the last list page requested: setOnRefresh resets it to 0, and it is raised before
     * each request.
     */
    private int page, id;

    @Override
    public void onRefresh() {
        setOnRefresh();
    }

    private void setOnRefresh() {
        // Resetting to 0 makes getDynamicListHttp ask for page 1, which httpResponse treats as
        // replacing the list rather than appending to it.
        page = 0;
        getDynamicListHttp();
    }

    public void getDynamicListHttp() {
        // Pages start at 1: the first call sends 1, and each load-more sends the next number
        // (again the same after a failed one).
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("page", "" + page);
        Observable<BaseModel<List<DynamucListBean>>> observable = RtRxOkHttp.getApiService().getNewMessageList(RequestBodyUtil.createRequestBody(map));
        // Request code 1 routes the reply to the list branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    public void addComment(DynamucListBean dynamucListBean, String comment) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("dynamic_id", "" + dynamucListBean.getId());
        // If the entry has isComment set, the reply is tied to its commentid; otherwise comment_id
        // is sent as "0".
        if (!dynamucListBean.isComment) {
            map.put("comment_id", "0");
        } else {
            map.put("comment_id", dynamucListBean.commentid);
        }
        map.put("contents", comment);

        Observable<BaseModel<String>> observable = RtRxOkHttp.getApiService().addComment(RequestBodyUtil.createRequestBody(map));
        // Code 4: on success the input box is cleared and the list reloads from page one.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 4);
    }

    public void setPointLike(DynamucListBean dynamucListBean) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("dynamic_id", "" + dynamucListBean.getId());
        Observable<BaseModel<String>> observable = RtRxOkHttp.getApiService().setPointLike(RequestBodyUtil.createRequestBody(map));
        // Code 2: on success the list reloads from page one; on failure the server message is
        // shown.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
    }

    public void cancelPointLike(DynamucListBean dynamucListBean) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("dynamic_id", "" + dynamucListBean.getId());
        Observable<BaseModel<String>> observable = RtRxOkHttp.getApiService().removePointLike(RequestBodyUtil.createRequestBody(map));
        // Code 3: handled like a like, with a reload on success and a toast on failure.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
    }

    /**
     * For every code and outcome, the spinner is stopped (if the view still exists) and the
     * loading dialog is dismissed first, so neither stays up after a failure.
     */
    @Override
    public void httpResponse(Object response, boolean isSuccess, int requestCode) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        dismissLoading();
        if (isSuccess) {
            switch (requestCode) {
                case 1:

                    BaseModel<List<DynamucListBean>> model1 = (BaseModel) response;
                    if (model1.code == 0) {
                        // Page 1 replaces the adapter data even when the data is null or empty,
                        // which clears stale rows. Later pages append only non-null data.
                        if (page == 1) {
                            circleAdapter.setNewData(model1.data);
                            LogUtils.e("新消息 刷新数据");
                        } else if (model1.data != null) {
                            circleAdapter.addData(model1.data);
                        }
                        if (Utils.isEmptyList(model1.data))
                            circleAdapter.setEmptyView(new EmptyView(getActivity()));
                        // Fewer than 10 items marks the last page. For example, a page of 7
                        // entries calls loadMoreEnd and load-more stops. A page of 10 calls
                        // loadMoreComplete, and the next scroll to the end requests page + 1.
                        if (Utils.isEmptyList(model1.data) || model1.data.size() < 10) {
                            circleAdapter.loadMoreEnd();
                            LogUtils.e("新消息 不显示加载更多");
                        } else {
                            circleAdapter.loadMoreComplete();
                            LogUtils.e("可以显示 显示加载更多");
                        }
                    } else {
                        toastMsg(model1.msg);
                        // A server-side error rolls page back so that retrying from the load-more
                        // footer asks for the same page number.
                        page--;
                        circleAdapter.loadMoreFail();
                    }
                    break;
                case 2:
                    BaseModel<String> model2 = (BaseModel) response;
                    if (model2.code == 0) {
                        // After a like, the whole list is fetched again from page 1 rather than
                        // updating only that entry.
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
                        onRefresh();
                    } else {
                        toastMsg(model2.msg);
                    }
                    break;
                case 3:
                    BaseModel<String> model3 = (BaseModel) response;
                    if (model3.code == 0) {
                        currentItem.getLike_list().iterator();
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
                        onRefresh();
                    } else {
                        toastMsg(model3.msg);
                    }
                    break;
                case 4:
                    BaseModel<String> model4 = (BaseModel) response;
                    if (model4.code == 0) {
                        mEditText.setText("");
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
                        onRefresh();
                    } else {
                        toastMsg(model4.msg);
                    }
                    break;
            }
        } else if (requestCode == 1) {
            // The page did not come: the footer offers to ask for the same page again.
            page--;
            circleAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getDynamicListHttp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


}
