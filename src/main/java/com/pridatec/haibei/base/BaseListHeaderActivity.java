package com.pridatec.haibei.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
 * 带下拉刷新,上拉加载
 */
public abstract class BaseListHeaderActivity<T> extends BaseHeaderActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener , HttpRxListener {
    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;
    protected MyBaseAdapter adapter;
    /**
     * Pages already received. 0 means none yet; getData increments it before sending, so the
     * first request asks for page 1, and a failed request steps it back in httpResponse.
     */
    protected int page = 0;
    @Override
    public void initView() {
        setContentView(R.layout.fragment_general_list);
    }

    @Override
    public void setListener() {
        super.setListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyData.setLayoutManager(layoutManager);
        // An adapter set before this runs is kept; getListAdapter is called only when none is set
        // yet.
        if (adapter == null) {
            adapter = getListAdapter();
        }
        recyData.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyData);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onMyItemChildClick(adapter, view, position);
            }
        });
        // Whole-row clicks go to the same onMyItemChildClick as child-view clicks, so a subclass
        // must tell them apart by the view it gets.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onMyItemChildClick(adapter, view, position);
            }
        });

    }


    /**
     * 点击item
     *
     * @param adapter  适配器
     * @param view     视图
     * @param position position
     */
    protected abstract void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void setOthers() {
        // onRefresh called directly does not show the spinner, so it is turned on here first.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }


    /**
     * 获取list 的 适配器
     *
     * @return
     */
    protected abstract MyBaseAdapter getListAdapter();

    /**
     * 获取上下拉都支持的observable
     *
     * @return
     */
    protected abstract Observable<BaseModel<BasePageModel<T>>> getObservable();

    @Override
    public void onRefresh() {
        // Reset to 0 because getData increments first, so this request asks for page 1 and its
        // result replaces the list.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // No reset here, so each load-more asks for the next page, e.g. 1 then 2. Pull to refresh
        // is off until the answer comes, as a refresh would reset the page under it.
        swipeRefresh.setEnabled(false);
        getData();
    }

    /**
     * 请求下一页数据,
     * 网络请求tag 为1
     */
    @SuppressWarnings("unchecked")
    private void getData() {
        // getObservable is called after this increment, so it sees the page being requested.
        page++;
        // Tag 1 marks list responses in httpResponse; other tags go only to otherTag.
        RtRxOkHttp.getInstance().createRtRx(getObservable(), this, 1);
    }

    @Override
    public void httpResponse(Object object, boolean isSuccess, int tag) {
        // swipeRefresh is set to null on unbinding, so a response arriving after that must not
        // touch it.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(true);
        }
        dismissLoading();
        if (isSuccess) {
            if (tag == 1) {
                BaseModel model = (BaseModel) object;
                if (model.code == 0) {
                    // Page 1 replaces the data; later pages are appended.
                    if (page == 1)
                        adapter.setNewData(((BasePageModel) model.data).list);
                    else
                        adapter.addData(((BasePageModel) model.data).list);
                    // The empty view is set only when the merged list has no items.
                    if (Utils.isEmptyList(adapter.getData()))
                        adapter.setEmptyView(new EmptyView(this));
                    // A page with fewer than 10 items is taken as the last. With 7 items,
                    // load-more ends; with 10, it stays on.
                    if (((BasePageModel) model.data).list.size() < 10) adapter.loadMoreEnd();
                    else adapter.loadMoreComplete();
                } else {
                    // The list stays as it was and the page is asked for again.
                    page--;
                    adapter.loadMoreFail();
                }
            }
            // Runs for every successful response, tag 1 included and whatever model.code is.
            // Failed responses skip it.
            otherTag(tag);
        } else if (tag == 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 其他tag
     *
     * @param tag
     */
    protected abstract void otherTag(int tag);
}
