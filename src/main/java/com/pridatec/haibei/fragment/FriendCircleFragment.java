/*
 * Shows a paged feed of circle posts and lets the user refresh, load more, delete, like, unlike
 * and comment, sending each action as a request and patching the adapter when the answer comes.
 * Every request goes through RtRxOkHttp with this fragment as listener and a code (1 list, 2 like,
 * 3 unlike, 4 comment, 5 delete), and httpResponse switches on that code. The page counter, the
 * tapped position pos and currentItem are set before a request and read in its response, so they
 * describe the latest action. setOthers registers for EventBus events and onDestroyView
 * unregisters; sticky events update the unread badge or trigger a reload.
 */
package com.pridatec.haibei.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.ActivityCircleNewMsgActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.SendCircleFriendActivity;
import com.pridatec.haibei.adapter.CircleAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.DynamucListBean;
import com.pridatec.haibei.event.CircleDataUpdataEvent;
import com.pridatec.haibei.event.CircleMsgEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.dialog.PromptThemeDialog;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.views.EmptyView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCircleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpRxListener {

    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.editTextBodyLl)
    LinearLayout mEditTextBody;

    /**
     * Read only in onClick's camera branch, where it is put into a bundle.
     */
    private int id;
    private CircleAdapter circleAdapter;
    private BaseModel<List<DynamucListBean>> listBaseModel;
    private String reply;
    private int pos; //删除的位置
    /**
     * Number of the last list page requested; 0 means none yet, so the next request asks for page
     * 1, which replaces the adapter's data instead of appending.
     */
    private int page;

    @BindView(R.id.tv_no_read)
    ShapeTextView tvNoRead;
    private DynamucListBean currentItem;
    private PopupWindow popupWindow;
    /**
     * Static, so it is shared by all instances; showPop creates it on first use and the comment
     * response clears its text.
     */
    public static EditText mEditText;
    private ImageView sendIv;
    /**
     * Kept from the send click so the comment response can show the same text in the list without
     * reloading.
     */
    private String commentText;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_friend_circle, null);
        // The adapter starts with no items; the first list response fills it through setNewData.
        circleAdapter = new CircleAdapter(R.layout.item_circle_friend, null);
    }

    @Override
    public void setListener() {
        // Only teacher logins get the camera entry that leads to posting.
        if (App.getInstance().isTeacher()) {
            rlCamera.setVisibility(View.VISIBLE);
        } else {
            rlCamera.setVisibility(View.GONE);
        }
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the delete child is handled here; like, unlike and comment arrive through
                // the adapter's pop listener below.
                if (view.getId() == R.id.tv_delete) {
                    new PromptThemeDialog(getActivity(), "确定删除这条动态？", new PromptThemeDialog.PromptClickSureListener() {
                        @Override
                        public void onSure() {
                            // pos is saved so the delete response (code 5) removes this row from
                            // the adapter's list.
                            FriendCircleFragment.this.pos = position;
                            deleteCircle((DynamucListBean) adapter.getItem(position));
                            ((MainActivity) getActivity()).getMesCount();
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                }
            }
        });
        circleAdapter.setOnMyPopClickListener(new CircleAdapter.MyPopClickListener() {
            @Override
            public void onPopZanClick(DynamucListBean item, int pos) { //点赞。
                // pos is also written here, but the like response locates the row again by id in
                // the adapter's list.
                FriendCircleFragment.this.pos = pos;
                currentItem = item;
                setPointLike(item); //点赞
            }

            @Override
            public void onPopZanCancelClick(DynamucListBean item, int pos) { //取消点赞
                currentItem = item;
                cancelPointLike(item);
            }


            @Override
            public void onPopCommentClick(DynamucListBean item) { //评论
                currentItem = item;
                // showPop must run first: it creates mEditText on first use. A reply then names
                // the comment's writer in the hint; a plain comment keeps the box's own hint.
                showPop(recyData, item);
                mEditText.setHint(item.isComment ? "回复：" + circleAdapter.mUser : "评论 ");
            }
        });

        // setOnLoadMoreListener takes recyData, so it comes after the adapter is set on it.
        swipeRefresh.setOnRefreshListener(this);
        recyData.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyData.setAdapter(circleAdapter);
        circleAdapter.setOnLoadMoreListener(this, recyData);
    }


    @Override
    public void setOthers() {
        // Registering here delivers any sticky events posted earlier; the spinner is switched on
        // by hand because calling onRefresh directly does not show it.
        EventBus.getDefault().register(this);
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    public void showPop(View view, final DynamucListBean item) {
        // A window already open is dismissed first, which runs its dismiss listener and hides the
        // keyboard before it is shown again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The window and its views are built once and reused for later posts.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_input, null);
            mEditText = (EditText) contentView.findViewById(R.id.circleEt);
            mEditText.setHint("评论 ");
            sendIv = (ImageView) contentView.findViewById(R.id.sendIv);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        // The send listener is replaced on every call so it captures the post passed in now rather
        // than the one from the first opening.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the text is checked, so an empty send also closes the
                // box, leaving only the toast.
                popupWindow.dismiss();
                if (EmptyUtil.isEmpty(mEditText)) {
                    toastMsg("消息不能为空！");
                    return;
                }
                commentText = mEditText.getText().toString();
                addComment(item, commentText);
            }

        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the keyboard opened by the delayed toggle below; one the user already
                // closed stays closed.
                inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        });
        // Shown at the bottom of the window holding the given view; the keyboard toggle is delayed
        // 100 ms so the window can take focus first.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

    }

    @Override
    public void onRefresh() {
        setOnRefresh();
    }


    private void setOnRefresh() {
        // Resets to 0 so getDynamicListHttp asks for page 1 and the response replaces the list;
        // the host activity's red dot is hidden too, which needs the fragment to be attached.
        page = 0;
        LogUtils.e("刷新数据！");
        getDynamicListHttp();
        getActivity().findViewById(R.id.tv_cicle_msg_reddot).setVisibility(View.INVISIBLE);
    }

    //动态列表
    public void getDynamicListHttp() {
        // Incremented before the request is sent; a failed list request takes it back.
        page++;
        Map<String, String> params = new HashMap<>();
        // The body carries login type, token and the 1-based page number.
        params.put("type", App.getInstance().getLoginType() + "");
        params.put("token", App.getInstance().getToken());
        params.put("page", page + "");
        Observable<BaseModel<List<DynamucListBean>>> getDynamicList = RtRxOkHttp.getApiService().getDynamicList(RequestBodyUtil.createRequestBody(params));
        // Code 1 routes the answer to the list branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(getDynamicList, this, 1);
    }

    //添加评论
    public void addComment(DynamucListBean item, String contents) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", App.getInstance().getLoginType() + "");
        params.put("token", App.getInstance().getToken());
        params.put("dynamic_id", item.getId() + "");
        if (!item.isComment) { //如果是回复主评论 comment_id 是0
            params.put("comment_id", "0");
        } else { //如果是评论别人的评论，则传评论的ID
            params.put("comment_id", item.commentid);
        }
        params.put("contents", contents);
        Observable<BaseModel<String>> call = RtRxOkHttp.getApiService().addComment(RequestBodyUtil.createRequestBody(params));
        // Code 4: on success the response appends the comment to the post locally.
        RtRxOkHttp.getInstance().createRtRx(call, this, 4);
    }

    //点赞
    public void setPointLike(DynamucListBean item) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", App.getInstance().getLoginType() + "");
        params.put("token", App.getInstance().getToken());
        params.put("dynamic_id", item.getId() + "");
        Observable<BaseModel<String>> call = RtRxOkHttp.getApiService().setPointLike(RequestBodyUtil.createRequestBody(params));
        // Code 2: on success the response adds the current user to the post's likes locally.
        RtRxOkHttp.getInstance().createRtRx(call, this, 2);
    }

    /*删除动态*/
    public void deleteCircle(DynamucListBean item) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Unlike the other requests, delete sends no type field.
        params.put("token", App.getInstance().getToken());
        params.put("dynamic_id", item.getId() + "");
        Observable<BaseModel> call = RtRxOkHttp.getApiService().reqDeleteDynamically(RequestBodyUtil.createRequestBody(params));
        // Code 5: on success the response removes the row at pos.
        RtRxOkHttp.getInstance().createRtRx(call, this, 5);
    }

    /*取消点赞*/
    public void cancelPointLike(DynamucListBean item) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", App.getInstance().getLoginType() + "");
        params.put("token", App.getInstance().getToken());
        params.put("dynamic_id", item.getId() + "");
        Observable<BaseModel<String>> call = RtRxOkHttp.getApiService().removePointLike(RequestBodyUtil.createRequestBody(params));
        // Code 3: on success the response removes the current user from the post's likes locally.
        RtRxOkHttp.getInstance().createRtRx(call, this, 3);
    }

    @Override
    public void httpResponse(Object data, boolean isSuccess, int requestCode) {
        // The null check covers a response arriving after unbinding has cleared swipeRefresh.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        dismissLoading();
        // Apart from the cleanup above, only a failed list request is handled here.
        if (isSuccess) {
            switch (requestCode) {
                case 5: //动态删除
                    BaseModel baseModel5 = (BaseModel) data;
                    if (baseModel5.code == 0) {
                        // Removes by the saved pos, so the list must not have changed order since
                        // the dialog was confirmed; notifyDataSetChanged redraws every row.
                        circleAdapter.getData().remove(pos);
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        toastMsg(baseModel5.msg);
                    }
                    break;
                case 1: //动态列表
                    // Each page response replaces listBaseModel, so after a load-more it holds
                    // only the latest page. The other branches search the adapter's list.
                    listBaseModel = (BaseModel<List<DynamucListBean>>) data;
                    if (listBaseModel.code == 0) {
                        // Page 1 means a refresh: data is replaced and load-more is turned off if
                        // the first page does not fill the screen.
                        if (page == 1) {
                            circleAdapter.setNewData(listBaseModel.data);
                            circleAdapter.disableLoadMoreIfNotFullPage();
                        } else if (listBaseModel.data != null) {
                            circleAdapter.addData(listBaseModel.data);
                        }
                        // An empty page, first or later, installs an EmptyView on the adapter.
                        if (Utils.isEmptyList(listBaseModel.data)) {
                            circleAdapter.setEmptyView(new EmptyView(getActivity()));
                        }
                        // A page of fewer than 10 items is taken as the last: 7 items end loading
                        // and show the end footer, while 10 items leave load-more on for the next
                        // page.
                        if (Utils.isEmptyList(listBaseModel.data) || listBaseModel.data.size() < 10) {
                            circleAdapter.loadMoreEnd();
                        } else {
                            circleAdapter.loadMoreComplete();
                        }
                    } else {
                        toastMsg(listBaseModel.msg);
                        // page-- so the next load-more asks again for the same page.
                        page--;
                        circleAdapter.loadMoreFail();
                    }
                    break;
                case 2: //点赞
                    BaseModel<String> likeModel = (BaseModel<String>) data;
                    if (likeModel.code == 0) {
                        List<DynamucListBean> likeData = circleAdapter.getData();
                        int likePos = 0;
                        // The post is found by id in the adapter's list rather than by pos; the
                        // last match wins and index 0 is used if none matches.
                        for (int i = 0; i < likeData.size(); i++) {
                            if (likeData.get(i).getId() == currentItem.getId()) {
                                likePos = i;
                            }
                        }
                        List<DynamucListBean.LikeBean> like_list = likeData.get(likePos).getLike_list();
                        String userId_2 = App.getInstance().getUserId_2();
                        String userName = App.getInstance().getUserName();
                        // Adds the current user's like locally instead of reloading, then redraws
                        // only that row.
                        like_list.add(new DynamucListBean.LikeBean(userId_2, userName));
                        circleAdapter.notifyItemChanged(likePos);
                    } else {
                        toastMsg(likeModel.msg);
                    }
                    break;
                case 3: /*取消点赞*/
                    BaseModel<String> unlikeModel = (BaseModel<String>) data;
                    if (unlikeModel.code == 0) {
                        currentItem.getLike_list().iterator();
                        List<DynamucListBean> unlikeData = circleAdapter.getData();
                        int unlikePos = 0;
                        for (int i = 0; i < unlikeData.size(); i++) {
                            if (unlikeData.get(i).getId() == currentItem.getId()) {
                                unlikePos = i;
                            }
                        }
                        // Same id search as the like branch; removal then matches like entries by
                        // the current user's id.
                        List<DynamucListBean.LikeBean> postLikes = unlikeData.get(unlikePos).getLike_list();
                        String userId = App.getInstance().getUserId_2();
                        App.getInstance().getUserName();
                        for (int i = 0; i < postLikes.size(); i++) {
                            if (postLikes.get(i).getId().equals(userId)) {
                                postLikes.remove(i);
                            }
                        }
                        circleAdapter.notifyItemChanged(unlikePos);
                    } else {
                        toastMsg(unlikeModel.msg);
                    }
                    break;
                case 4: // 添加评论
                    BaseModel<String> commentModel = (BaseModel<String>) data;
                    if (commentModel.code == 0) {
                        // Clears the input so the next comment starts empty; the static field
                        // keeps the same box across posts.
                        mEditText.setText("");
                        List<DynamucListBean> commentData = circleAdapter.getData();
                        int commentPos = 0;
                        for (int i = 0; i < commentData.size(); i++) {
                            if (commentData.get(i).getId() == currentItem.getId()) {
                                commentPos = i;
                            }
                        }
                        List<DynamucListBean.SonBean> comment_list = commentData.get(commentPos).getComment_list();
                        DynamucListBean.SonBean sonBean = new DynamucListBean.SonBean();
                        //如果不是回复别人的评论
                        if (!currentItem.isComment) {
                            sonBean.setContents(commentText);
                            sonBean.setUser(App.getInstance().getUserName());
                        } else {
                            String user = circleAdapter.mUser;
                            sonBean.setContents(commentText);
                            sonBean.setUser(App.getInstance().getUserName());
                            sonBean.setReply(user);
                        }
                        comment_list.add(sonBean);
                        circleAdapter.notifyItemChanged(commentPos);
                    } else {
                        toastMsg(commentModel.msg);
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
        // Load-more asks for page + 1; the list branch appends that page or, on failure, takes the
        // counter back.
        getDynamicListHttp();
    }


    //我的消息红点监听
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onCicleMsgNum(CircleMsgEvent myEvent) {
        // code carries the unread count: 0 hides the badge, while 3 shows it with the count 3 in
        // the text.
        if (myEvent.code == 0) {
            tvNoRead.setVisibility(View.GONE);
        } else {
            tvNoRead.setVisibility(View.VISIBLE);
            tvNoRead.setText("你有" + myEvent.code + "条未读消息");
        }
        // Removing the sticky event stops a later register from replaying a stale count.
        EventBus.getDefault().removeStickyEvent(myEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in setOthers, so events stop once the views are unbound.
        EventBus.getDefault().unregister(this);
    }

    //接受动态数据更新事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onRefreshCicleData(CircleDataUpdataEvent myEvent) {
        // A sticky update event reloads from page 1; it stays sticky, so registering again later
        // replays it and reloads once more.
        setOnRefresh();
    }

    @OnClick({R.id.rl_camera, R.id.sendIv, R.id.tv_no_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_camera:
                Bundle bundle = new Bundle();
                bundle.putInt("dynamic_id", id);
                toActivity(SendCircleFriendActivity.class);
                break;
            case R.id.sendIv:
                break;
            case R.id.tv_no_read:
                // Posting a sticky count of 0 hides the badge through onCicleMsgNum before the
                // messages screen opens.
                EventBus.getDefault().postSticky(new CircleMsgEvent(0));
                toActivity(ActivityCircleNewMsgActivity.class);
                break;
        }

    }

}
