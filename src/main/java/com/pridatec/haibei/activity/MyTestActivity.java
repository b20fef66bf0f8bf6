/*
 * Supplies BaseListActivity with an adapter over item_general rows holding strings and with the
 * paged request for the pics work list. getObservable uses the inherited page field to pick the
 * page and asks for ten items per page. Item child clicks and other tags do nothing here.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseListActivity;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyTestActivity extends BaseListActivity {

    @Override
    protected MyBaseAdapter getListAdapter() {
        // The adapter starts with null data, so it has no rows until results are loaded.
        return new MyBaseAdapter<String>(R.layout.item_general,null);
    }

    @Override
    protected Observable<BaseModel<BasePageModel<String>>> getObservable() {
        Map map=new HashMap();
        map.put("addresstype",1);
        // The token is added only when the user is logged in; otherwise the request carries just
        // the address type, the device id and the paging values.
        if(App.getInstance().checkIsLogin())map.put("api_token",App.getInstance().getToken());
        map.put("appid", Utils.getDeviceID(this));
        // page is sent as a string, for example "1" for page 1.
        map.put("page",""+page);
        map.put("pagenum","10");
        return RtRxOkHttp.getApiService().getPicsWorkList(RequestBodyUtil.createRequestBody(map));
    }

    @Override
    protected void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void otherTag(int tag) {

    }
}
