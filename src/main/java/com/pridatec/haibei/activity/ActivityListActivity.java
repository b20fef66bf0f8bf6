/*
 * Lists activities page by page and opens the detail screen for the one the user taps. The
 * inherited list screen uses the adapter from getListAdapter and requests each page through
 * getObservable. That request sends the login type, the token and the current page number. Tapping
 * an item child passes that item's id to ActivityDetailActivity under the "id" extra, which the
 * detail screen reads on start.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseListHeaderActivity;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.HuodongBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ActivityListActivity extends BaseListHeaderActivity {


    @Override
    protected MyBaseAdapter getListAdapter() {
        // The adapter starts with no data, using the item_notice row layout.
        return new MyBaseAdapter<>(R.layout.item_notice, null);
    }

    @Override
    protected Observable<BaseModel<BasePageModel<HuodongBean>>> getObservable() {
        Map maps = new HashMap();
        maps.put("type", App.getInstance().getLoginType());
        maps.put("token", App.getInstance().getToken());
        // The inherited page counter is sent as a string, so each request fetches the page the
        // list is currently on.
        maps.put("page", "" + page);
        return RtRxOkHttp.getApiService().getActivityList(RequestBodyUtil.createRequestBody(maps));
    }

    @Override
    protected void otherTag(int i) {

    }

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_notice_list);
    }

    @Override
    public void setListener() {
        super.setListener();
        swipeRefresh.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setTitleVis(View.VISIBLE, "精彩活动");
        setRightVis(View.GONE, "");
    }

    @Override
    public void setOthers() {
        super.setOthers();
    }

    @Override
    protected void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item's id goes into the "id" extra that ActivityDetailActivity reads with
        // getInt, so both screens must keep using that key and an int value.
        HuodongBean bean = (HuodongBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", bean.getId());
        toActivityExtra(bundle, ActivityDetailActivity.class);
    }
}
