/*
 * Shows the teacher's students as a paged list on a BaseListHeaderActivity and opens a student's
 * name card on tap. This class supplies the layout, the adapter and the request for one page,
 * which sends the token and the current page number. A tap passes id, rongyunid and type 0 to
 * MyNameCardActivity, but only when the student has a rongyunid.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MyStudentAdapter;
import com.pridatec.haibei.base.BaseListHeaderActivity;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.MyStudentBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的学员
 */
public class MyStudentListActivity extends BaseListHeaderActivity {

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_notice_list);
    }


    @Override
    public void setListener() {
        // The base listeners are kept; this adds the title, hides the right header and handles
        // item taps.
        super.setListener();

        setTitleVis(View.VISIBLE, "我的学员");
        setRightVis(View.GONE, "");

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // id and rongyunid are both read from the tapped item at the given position.
                int id = ((MyStudentBean) adapter.getItem(position)).getUserid();
                final String rongyunid = ((MyStudentBean) adapter.getItem(position)).getRongyunid();
                // A null or empty rongyunid gets a toast instead of the card, since the card looks
                // the user up by rongyunid.
                if (TextUtils.isEmpty(rongyunid)) {
                    toastMsg("此学员暂未开启通讯聊天服务，请联系管理员开通");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("rongyunid", rongyunid);
                // type 0 makes the card show the chat button.
                bundle.putInt("type", 0);
                toActivityExtra(bundle, MyNameCardActivity.class);
            }
        });
    }

    @Override
    protected void onMyItemChildClick(BaseQuickAdapter mAdapter, View clickView, int position) {

    }

    @Override
    public void setOthers() {
        super.setOthers();
    }

    @Override
    protected MyBaseAdapter getListAdapter() {
        // BaseQuickAdapter treats null data as an empty list, so rows come only from the page
        // replies.
        return new MyStudentAdapter(R.layout.item_teacher_my_student, null);
    }

    @Override
    protected Observable<BaseModel<BasePageModel<MyStudentBean>>> getObservable() {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("token", App.getInstance().getToken());
        // page is sent as text, e.g. page 2 becomes "2".
        bodyParams.put("page", page + "");

        return RtRxOkHttp.getApiService().getMyStudent(RequestBodyUtil.createRequestBody(bodyParams));
    }

    @Override
    protected void otherTag(int tag) {

    }
}
