/*
 * Lists leave records of one type, with paging and refresh supplied by BaseListFragment through
 * the adapter and Observable given here. The type comes from the arguments set by getInstance and
 * is read in initView. It is sent as data_type with the token and current page on each list
 * request. Tapping a row opens the detail screen with that record's id. An ApplyLeaveSuccessEvent
 * on the EventBus triggers a refresh; registration in initView is matched by unregister in
 * onDestroy.
 */
package com.pridatec.haibei.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.LeaveWorkDetailActivity;
import com.pridatec.haibei.adapter.LeaveRecordAdapter;
import com.pridatec.haibei.base.BaseListFragment;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.LeaveRecorBean;
import com.pridatec.haibei.event.ApplyLeaveSuccessEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LeaveWorkRecordListFragment extends BaseListFragment {
    private int type;

    /**
     * Use this factory rather than the constructor, because initView reads type from the
     * arguments; without the argument it falls back to 0.
     */
    public static LeaveWorkRecordListFragment getInstance(int type) {
        LeaveWorkRecordListFragment f = new LeaveWorkRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);

        return f;
    }

    @Override
    protected MyBaseAdapter getListAdapter() {
        return new LeaveRecordAdapter(R.layout.item_leave_work, null);
    }

    @Override
    protected Observable<BaseModel<BasePageModel<LeaveRecorBean>>> getObservable() {
        // A raw Map lets data_type be stored as an int next to the string values; page is the base
        // class's current page counter.
        Map map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("data_type", type);
        map.put("page", "" + page);
        return RtRxOkHttp.getApiService().getLeaveLists(RequestBodyUtil.createRequestBody(map));
    }

    @Override
    public void initView() {
        super.initView();
        type = getArguments().getInt("type", 0);
        // Registered here and removed in onDestroy, so refresh events reach the fragment between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setOthers() {

    }

    @Override
    public void setListener() {
        super.setListener();
        swipeRefresh.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.darkbg));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are cast to LeaveRecorBean, and only the record's id is passed on to the
                // detail screen.
                LeaveRecorBean item = (LeaveRecorBean) adapter.getItem(position);
                Bundle b = new Bundle();
                b.putInt("id", item.getId());
                toActivityExtra(b, LeaveWorkDetailActivity.class);
            }
        });
    }

    @Override
    protected void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void otherTag(int tag) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so onRefresh can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onApplyLeaveEventSucess(ApplyLeaveSuccessEvent event) {
        onRefresh();
    }

}
