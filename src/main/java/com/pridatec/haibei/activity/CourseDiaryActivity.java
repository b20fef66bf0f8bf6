/*
 * Shows a paged list of course diary entries with pull-to-refresh and pull-up loading. onCreate
 * binds the views, then initView wires the adapter and refresh listeners, and initData sends the
 * first request for page 1. Every request goes out with request code 1, and its answer comes back
 * through httpResponse. That method appends the page to the shared list, or on failure winds page
 * back. The list object handed to the adapter is never replaced, only cleared and appended to, so
 * notifyDataSetChanged is enough to redraw.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.CourseDiaryAdapter;
import com.pridatec.haibei.bean.CourseDiaryInfo;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDiaryActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CourseDiaryAdapter courseDiaryAdapter;

    /**
     * Sent unchanged as the type parameter of every request.
     */
    private String type = "2";
    /**
     * One-based page number of the latest request: raised by load-more, reset by refresh, lowered
     * after a failed page.
     */
    private int page = 1;

    private List<CourseDiaryInfo.DataBean.ListBean> mCourseDiaryList=new ArrayList<>();

    /*****系统方法*****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusbarUtil.setBgColorLight(this, R.color.commitButtonYellow,true);

        setContentView(R.layout.activity_course_diary);
        // Must follow setContentView, since it looks the views up in that layout, and precede
        // initView, which dereferences them.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    /*****自定义方法*****/
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        courseDiaryAdapter = new CourseDiaryAdapter(mCourseDiaryList, this);
        recyclerView.setAdapter(courseDiaryAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        setSmlayout();
    }

    /**
     * Builds the query from the login token, type and page, and hands the call to RtRxOkHttp with
     * this activity as listener and request code 1. The result arrives later in httpResponse, not
     * here.
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("type", type);
        map.put("page", page);
        Observable<CourseDiaryInfo> classData = RtRxOkHttp.getApiService().getClassData(map);
        RtRxOkHttp.getInstance().createRtRx(classData, this, 1);
    }

    //设置刷新状态
    private void setSmlayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request so initData asks for the next page; httpResponse
                // undoes this if that page fails.
                page++;
                initData();
                // Runs before the answer arrives, so the rows shown do not change yet; new rows
                // appear when httpResponse notifies again.
                courseDiaryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Cleared before asking for page 1 so the fresh answer replaces the old rows
                // instead of following them.
                mCourseDiaryList.clear();
                page = 1;
                initData();
                courseDiaryAdapter.notifyDataSetChanged();
            }
        });
    }

    /*****接口请求后回调*****/
    @Override
    public void httpResponse(Object o, boolean isSuccess, int requestCode) {
        // Only request 1 with code 0 updates the list; any answer ends the refresh and load-more
        // indicators.
        if (isSuccess && requestCode == 1) {
            CourseDiaryInfo info= (CourseDiaryInfo) o;
            if (info.getCode() == 0) {
                List<CourseDiaryInfo.DataBean.ListBean> list=info.getData().getList();
                // Appended, so after a refresh (list just cleared) this is page 1 alone, and after
                // load-more it follows the earlier pages.
                mCourseDiaryList.addAll(list);
                courseDiaryAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                return;
            }
        }
        // A page that failed is asked for again by the next pull-up.
        if (page > 1) {
            // For example, with pages 1 and 2 shown, load-more raises page to 3; if that fails,
            // page drops back to 2 and the next pull-up asks for 3 again. A failed refresh leaves
            // page at 1.
            page--;
        }
        // The false argument tells the layout that the load or refresh did not succeed.
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }
}
