/*
 * Shows a teacher's classes, each with its student list. The list comes from the "classSeletList"
 * intent extra; when that is empty the page fetches it from the server, and the reply arrives in
 * httpResponse as request type 1. Tapping a class's select-student button opens
 * CircleStudentSelectActivity for that row and passes the whole list, and that page's result
 * replaces the list here. The right header button marks every student selected on the first tap
 * and finishes on the second. finish always hands back the adapter's current data.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.CircleClassSelectAdapter;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.EmptyView;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//老师端班级选择页面
public class CircleClassSelectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpRxListener {


    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;


    CircleClassSelectAdapter adapter;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    /**
     * Reset in onRefresh, but getData sends only the token, so it does not change what is
     * requested.
     */
    int page = 0;
    private List<CircleClassSelectBean> classSeletList;//班级选择列表数据


    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_teacher_class_selector_list);
        classSeletList = (List<CircleClassSelectBean>) getIntent().getSerializableExtra("classSeletList");
        // The adapter is built here because setListener uses it, so initView has to run first.
        adapter = new CircleClassSelectAdapter(R.layout.item_teacher_class_selector, classSeletList);

    }


    @Override
    public void setListener() {
        adapter.setView(tvHeaderRight);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyData.setLayoutManager(linearLayoutManager);
        recyData.setAdapter(adapter);

        // The pull gesture is turned off, yet the listener is still registered, so onRefresh runs
        // only when it is called directly.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                CircleClassSelectBean bean = (CircleClassSelectBean) adapter.getItem(i);
                if (view.getId() == R.id.tv_select_student) {
                    //选择学生
                    startActivityForResult(new Intent(mContext, CircleStudentSelectActivity.class).putExtra("pos", i).putExtra("data", (Serializable) adapter.getData()), 0);
                }
            }
        });


    }

    @Override
    public void setOthers() {
        // Fetches only when the list passed in is missing or empty; a non-empty list from the
        // caller is shown as it is.
        if (!Utils.isEmptyList(classSeletList))
            return;

        getData();

    }

    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reloads the whole list, because no page number is sent; each successful reply then ends
        // load-more.
        getData();
    }

    /**
     * 获取班级及学生列表
     */
    private void getData() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.getInstance().getToken());
        Observable<BaseModel<List<CircleClassSelectBean>>> studentList = RtRxOkHttp.getApiService().getStudentList(RequestBodyUtil.createRequestBody(params));
        // Request type 1 sends the reply to case 1 in httpResponse.
        RtRxOkHttp.getInstance().createRtRx(studentList, this, 1);

    }


    @Override
    public void httpResponse(Object response, boolean isSuccess, int requestType) {
        // The spinner and the loading dialog are stopped before isSuccess is checked, so a failed
        // request does not leave them showing.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        dismissLoading();

        if (isSuccess) {

            switch (requestType) {
                case 1:
                    BaseModel<List<CircleClassSelectBean>> model = (BaseModel<List<CircleClassSelectBean>>) response;
                    // Only code 0 replaces the data; any other code leaves the current list on
                    // screen.
                    if (model.code == 0) {
                        classSeletList = model.data;
                        adapter.setNewData(classSeletList);
                        if (Utils.isEmptyList(adapter.getData()))
                            adapter.setEmptyView(new EmptyView(this));
                        // Called after every successful load, so load-more never asks for a second
                        // page.
                        adapter.loadMoreEnd();
                    }

                    break;

            }
        }
    }

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();

                break;

            case R.id.tvHeaderRight:

                // The button text decides the step: "完成" means selection is done and the page
                // closes; any other text selects everyone and sets the text to "完成".
                if (Utils.getText(tvHeaderRight).equals("完成"))
                    finish();
                else {
                    tvHeaderRight.setText("完成");
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        CircleClassSelectBean bean = adapter.getData().get(i);
                        for (CircleClassSelectBean.StudentListBean studentListBean : bean.getStudent_list()) {
                            studentListBean.setSeclected(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is the one CircleStudentSelectActivity's finish sets, and it carries the
        // edited list under "data".
        if (requestCode == 0 && resultCode == 1) {
            //成功返回
            classSeletList = (List<CircleClassSelectBean>) data.getSerializableExtra("data");
            adapter.setNewData(classSeletList);
        }
    }

    @Override
    public void finish() {
        // Because finish is overridden, every exit through finish returns the list with result
        // code 1, including the left header button.
        setResult(1, new Intent(mContext, SendCircleFriendActivity.class).putExtra("data", (Serializable) adapter.getData()));
        super.finish();
    }
}
