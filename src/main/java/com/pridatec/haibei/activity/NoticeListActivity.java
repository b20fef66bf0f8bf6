/*
 * Lists announcements page by page on a screen with a header, built on BaseListHeaderActivity.
 * getObservable sends the login type, token and inherited page to the announcement list endpoint.
 * Tapping an item child opens GonggaoDetailActivity with that item's id. initView sets the layout,
 * and setListener adds a white list background and the header text after the base setup.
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
import com.pridatec.haibei.bean.GongGaoBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NoticeListActivity extends BaseListHeaderActivity {
    @Override
    protected MyBaseAdapter getListAdapter() {
        return new MyBaseAdapter<GongGaoBean>(R.layout.item_notice,null);
    }

    @Override
    protected Observable<BaseModel<BasePageModel<GongGaoBean>>> getObservable() {
        Map map=new HashMap();
        map.put("type",App.getInstance().getLoginType());
        map.put("token",App.getInstance().getToken());
        map.put("page",""+page);
        return RtRxOkHttp.getApiService().getAnnouncementList(RequestBodyUtil.createRequestBody(map));
    }

    @Override
    protected void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, and the item is cast to GongGaoBean because
        // this adapter is typed that way.
        GongGaoBean item = (GongGaoBean) adapter.getItem(position);

        Bundle bundle=new Bundle();
        bundle.putInt("id",item.getId());
        // The detail screen receives only the integer id under the key "id".
        toActivityExtra(bundle,GonggaoDetailActivity.class);
    }

    @Override
    protected void otherTag(int status) {

    }

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this,true,true);
        setContentView(R.layout.activity_notice_list);
    }

    @Override
    public void setListener() {
        // The base listener setup runs first; this override only adds the background colour and
        // the header settings.
        super.setListener();
        swipeRefresh.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        setTitleVis(View.VISIBLE,"通知公告");
        // Hides the right header item.
        setRightVis(View.GONE,"");
    }

    @Override
    public void setOthers() {
        super.setOthers();
    }
}
