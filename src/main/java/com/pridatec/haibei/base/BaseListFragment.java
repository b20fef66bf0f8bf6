package com.pridatec.haibei.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
 * Description: 带swipe_refresh 的懒加载列表fragment基类
 */

public abstract class BaseListFragment<T> extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpRxListener {
    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;

    protected MyBaseAdapter adapter;

    @Override
    public void initView() {
        // Inflating with a null root drops the layout_* attributes of the xml root element. The
        // view is returned from onCreateView and attached by the fragment manager.
        layoutView = inflater.inflate(R.layout.fragment_general_list, null);

    }

    @Override
    public void setListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyData.setLayoutManager(linearLayoutManager);
        // 真正设置adapter的地方
        if(adapter==null){
            adapter=getListAdapter();
        }
        recyData.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // The load-more listener is bound before any response arrives, which the
        // disableLoadMoreIfNotFullPage call below depends on.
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
    protected void onFirstFragmentVisibleToUser() {
        super.onFirstFragmentVisibleToUser();

        // The spinner is shown by hand because calling onRefresh directly does not start the
        // SwipeRefreshLayout indicator.
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Log.e("TAG", "-----------------onRefresh-------------------");
        // page is reset to 0 so that getData requests page 1, which the response treats as a
        // replacement of the list.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more shares the page counter with refresh, so each call requests the page after the
        // last one received. Pull to refresh is off until the answer comes, as a refresh would
        // reset the page under it.
        swipeRefresh.setEnabled(false);
        getData();
    }

    protected int page = 0;

    /**
     * 页码加一后请求数据
     */
    private void getData() {
        // page counts pages received: a failed request steps it back in httpResponse.
        page++;
        RtRxOkHttp.getInstance().createRtRx(getObservable(), this, 1);


    }

    /**
     * At runtime the response data must be a BasePageModel of T, or the casts in httpResponse
     * throw ClassCastException.
     */
    protected abstract Observable<BaseModel<T>> getObservable();

    /**
     * tag
     *
     * @param tag
     */
    protected abstract void otherTag(int tag);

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
                            // 这句必须在onload函数绑定之后
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            adapter.addData(((BasePageModel<T>) baseModel.data).list);
                        }
                        // If the list is still empty after merging, EmptyView is shown.
                        if (Utils.isEmptyList(adapter.getData())) {
                            adapter.setEmptyView(new EmptyView(getActivity()));
                        }
                        // The page size is taken as 10. For example, 7 items ends load-more, while
                        // 10 items keeps it enabled for another request.
                        if (((BasePageModel<T>) baseModel.data).list.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();

                        }
                    } else {
                        // A nonzero code leaves the list as it was; the page is asked for again.
                        page--;
                        adapter.loadMoreFail();
                    }
                    break;
                default:
                    break;
            }
            // This runs for every successful tag, after the list handling. Failed responses skip
            // it.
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
