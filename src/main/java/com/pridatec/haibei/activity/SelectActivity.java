/*
 * Shows the signed-in user's students in a paged list with pull-to-refresh and load-more. The user
 * checks rows through the adapter or the select-all button, and the list is then handed on to
 * SessionActivity. onCreate binds views, attaches the adapter over dataList and requests page 1.
 * Refresh and load-more change page and request again. httpResponse, matched by request code 1,
 * appends each page's rows and ends both refresh and load-more animations. dataList is the single
 * list shared by the adapter, the response handler and the next screen.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MySelectAdapter;
import com.pridatec.haibei.bean.MyStudentBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectActivity extends AppCompatActivity implements HttpRxListener {
    /**
     * 1-based page number: load-more increments it and refresh resets it to 1.
     */
    private int page = 1;
    private MySelectAdapter selectAdapter;
    /**
     * Never reassigned; rows are only added or cleared in place, so the adapter and the ArrayList
     * cast in onViewClicked both see this same object.
     */
    private List<MyStudentBean> dataList = new ArrayList<>();
    /**
     * Passed by the select-all button; nothing in this class changes it, so that button checks
     * every row.
     */
    private boolean isAll = true;
    private String rongyunid;
    private String username;

    @BindView(R.id.smLayout)
    SmartRefreshLayout smLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_select);
        // Must run before initView, which uses recyclerView and smLayout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        selectAdapter = new MySelectAdapter(dataList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
        setSmlayout();
    }

    private void setSmlayout() {
        smLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page's rows are appended to the current ones in httpResponse, e.g. page
                // 1 with 10 rows then page 2 with 10 rows gives 20.
                page++;
                initData();
                selectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared first so that page 1 is not appended after the rows already shown.
                dataList.clear();
                page = 1;
                initData();
                selectAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        // Sent as text, e.g. page 3 becomes "3"; the token comes from the App singleton.
        map.put("page", "" + page);
        Observable<BaseModel<BasePageModel<MyStudentBean>>> observable = RtRxOkHttp.getApiService().getMyStudent(RequestBodyUtil.createRequestBody(map));
        // Request code 1 is the only code httpResponse handles.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @OnClick({R.id.but_next, R.id.select_All, R.id.tvLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击"下一步"
            case R.id.but_next:
                //获取点击的位置
                int pos = selectAdapter.getPos();
                // Only the row at the adapter's position decides whether to proceed, but every
                // row, checked or not, is passed on as "data".
                if (dataList != null && !dataList.isEmpty()) {
                    MyStudentBean myStudentBean = dataList.get(pos);
                    if (myStudentBean.isCheck()) {
                        Intent intent = new Intent(this, SessionActivity.class);

                        // The cast holds because dataList is the ArrayList created at its
                        // declaration; putParcelableArrayListExtra needs that type.
                        intent.putParcelableArrayListExtra("data", (ArrayList<MyStudentBean>) dataList);
                        startActivity(intent);
                        myStudentBean.setCheck(true);
                        // Closing this screen means going back from SessionActivity does not
                        // return here.
                        finish();
                    } else {
                        Toast.makeText(this, "您还没有选择联系人", Toast.LENGTH_SHORT).show();
                        myStudentBean.setCheck(false);
                    }
                }
                selectAdapter.notifyDataSetChanged();
                break;
            // tvRight is bound to this method but has no case, so its clicks do nothing.
            case R.id.select_All:
                setData(isAll);
                break;
            case R.id.tvLeft:
                finish();
                break;
        }
    }

    //网络请求结果
    @Override
    public void httpResponse(Object result, boolean isSuccess, int reqCode) {
        // Failed requests, other request codes and replies whose code is not 0 add no rows.
        if (isSuccess && reqCode == 1) {
            // Unchecked cast that depends on request code 1 being used only for the getMyStudent
            // call in initData.
            BaseModel<BasePageModel<MyStudentBean>> model = (BaseModel<BasePageModel<MyStudentBean>>) result;
            if (model.code == 0) {
                List<MyStudentBean> list = model.data.list;
                // Appends rather than replaces; after a refresh the list was already emptied, so
                // page 1 becomes the whole list.
                dataList.addAll(list);
                selectAdapter.notifyDataSetChanged();

            }
        }
        // Both finish calls are made so one handler closes whichever of refresh or load-more
        // started the request, whatever the answer.
        smLayout.finishLoadMore();
        smLayout.finishRefresh();
    }

    //全选
    private void setData(boolean isCheck) {
        // Sets every row to the same value, then one notify redraws all check states.
        if (dataList != null) {
            for (MyStudentBean aDataBean : dataList) {
                if (isCheck) {
                    aDataBean.setCheck(true);
                } else {
                    aDataBean.setCheck(false);
                }
            }
        }
        selectAdapter.notifyDataSetChanged();
    }
}
