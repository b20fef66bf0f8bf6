/*
 * Shows the signed-in user's teachers in an expandable list: each group is a TeacherBean data
 * entry and each child is one of its teachers. onCreate binds the views, and initView attaches an
 * adapter over the shared list. initData then posts the token with request code 1, and
 * httpResponse appends the reply into that same list, notifies the adapter, and installs a child
 * click handler that opens MyNameCardActivity with the tapped teacher's rongyun id. Tapping the
 * left header closes the screen.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MyTeacherAdapter;
import com.pridatec.haibei.bean.TeacherBean;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的老师
 **/

public class MyTeacherActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.tvHeaderLeft)
    TextView tvHeaderLeft;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;

    @BindView(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    private MyTeacherAdapter myTeacherAdapter;
    /**
     * The adapter is built over this instance, so the list must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<TeacherBean.DataBean> list = new ArrayList<>();
    private int jj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true,true);
        setContentView(R.layout.activity_my_teacher);
        // Binding needs the views that setContentView has just inflated.
        ButterKnife.bind(this);
        // initView runs before initData so myTeacherAdapter exists before any response can reach
        // httpResponse.
        initView();
        initData();
    }

    private void initView() {
        tvHeaderTitle.setText("我的老师");
        tvHeaderRight.setText("  ");
        // Passing null removes the default expand and collapse arrow on each group.
        expandablelistview.setGroupIndicator(null);
        myTeacherAdapter = new MyTeacherAdapter(list, this);
        expandablelistview.setAdapter(myTeacherAdapter);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<TeacherBean> observable = RtRxOkHttp.getApiService()
                .getTeacher(RequestBodyUtil.createRequestBody(map));
        // Request code 1 sends the reply to case 1 in httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @Override
    public void httpResponse(Object object, boolean success, int requestCode) {
        if (success) {
            switch (requestCode) {
                case 1:
                    TeacherBean info = (TeacherBean) object;
                    List<TeacherBean.DataBean> data = info.getData();
                    // addAll appends, so a second successful reply would add the same groups
                    // again.
                    list.addAll(data);
                    myTeacherAdapter.notifyDataSetChanged();
                    // The child click handler is set only after data has arrived.
                    expandablelistview.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                        // groupPosition indexes this reply's data list, and childPosition indexes
                        // that group's teacher list.
                        TeacherBean.DataBean teacher = data.get(groupPosition);
                        List<TeacherBean.DataBean.TeachersBean> teachers = teacher.getTeacher();
                        String rongyunid = teachers.get(childPosition).getRongyun_id();
                        startActivity(new Intent(this,MyNameCardActivity.class)
                                .putExtra("rongyunid",rongyunid));
                        // Returning true marks the click as handled.
                        return true;
                    });
                    break;
            }
        }
    }


    @OnClick(R.id.tvHeaderLeft)
    public void onViewClicked() {
        finish();
    }
}
