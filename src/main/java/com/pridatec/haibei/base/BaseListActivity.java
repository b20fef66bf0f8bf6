package com.pridatec.haibei.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.R;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.views.EmptyView;

import io.reactivex.Observable;

/**
 * Description: 带swipe_refresh 的列表activity基类
 */

public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpRxListener {
    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    protected MyBaseAdapter adapter;

    /**
     * This layout must contain recyData and swipe_refresh, or binding fails.
     */
    @Override
    public void initView() {
        setContentView(R.layout.fragment_general_list);
    }

    @Override
    public void setListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyData.setLayoutManager(linearLayoutManager);
        // 真正设置adapter的地方
        if(adapter==null){
            adapter=getListAdapter();
        }
        recyData.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // The load-more listener is attached here, before any response can call
        // disableLoadMoreIfNotFullPage.
        adapter.setOnLoadMoreListener(this, recyData);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onMyItemChildClick(adapter, view, position);
            }
        });

    }

    /**
     * 子类 onbind
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected abstract void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void setOthers() {
        // onRefresh called directly does not show the spinner, so it is turned on here first.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    /**
     * page is increased before the request, so the first request after page is set to 0 goes out
     * as page 1; a failed request steps it back in httpResponse.
     */
    private void getData() {
        page++;
        // Tag 1 marks the list request. httpResponse handles only that tag itself and passes every
        // tag on to otherTag.
        RtRxOkHttp.getInstance().createRtRx(getObservable(), this, 1);


    }

    protected abstract Observable<BaseModel<BasePageModel<T>>> getObservable();

    protected abstract void otherTag(int tag);

    @Override
    public void onLoadMoreRequested() {
        // Pull to refresh is off until the answer comes, as a refresh would reset the page under it.
        swipeRefresh.setEnabled(false);
        getData();
    }

    protected int page = 0;

    @Override
    public void onRefresh() {
        page = 0;
        getData();
    }

    @Override
    public void httpResponse(Object result, boolean success, int tag) {
        // The refresh spinner and loading dialog are cleared, and the pull to refresh turned back
        // on, on every response, whether it failed or succeeded.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(true);
        }
        dismissLoading();
        if (success) {
            BaseModel baseModel;
            switch (tag) {
                case 1:
                    baseModel = (BaseModel) result;
                    if (baseModel.code == 0) {
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            adapter.setNewData(((BasePageModel<T>) baseModel.data).list);
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(((BasePageModel<T>) baseModel.data).list);
                        }
                        // If the list is still empty after merging, EmptyView is shown.
                        if (Utils.isEmptyList(adapter.getData())) {
                            adapter.setEmptyView(new EmptyView(this));
                        }
                        // The page size is taken as 10. For example, 7 items ends load-more, while
                        // 10 items leaves it enabled for the next page.
                        if (((BasePageModel<T>) baseModel.data).list.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                    } else {
                        // A nonzero code leaves the list unchanged; the page is asked for again.
                        page--;
                        adapter.loadMoreFail();
                    }
                    break;
                default:
                    break;
            }
            // This runs after the list handling for every successful tag, including 1. Failed
            // responses skip it.
            otherTag(tag);
        } else if (tag == 1) {
            page--;
            adapter.loadMoreFail();
        }

    }

    /**
     * 传入不同的adapter
     *
     * @return
     */
    protected abstract MyBaseAdapter getListAdapter();
}
