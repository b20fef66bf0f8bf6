/*
 * Lists the teacher's students in an expandable list, grouped by DataBean, and opens a name card
 * when a student row is tapped. onCreate binds the views, builds the adapter over mStuList, then
 * requests the list with the login token. httpResponse appends the reply to mStuList, refreshes
 * the adapter and installs the child click handler. mStuList is filled in place rather than
 * replaced, so the adapter built in initView sees the new rows once notified.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MyStudentsAdapter;
import com.pridatec.haibei.bean.MyStudentInfo;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的学员老师页面
 */

public class MyStudentActivity extends AppCompatActivity implements HttpRxListener{
    @BindView(R.id.student_exlistView)
    ExpandableListView studentExlistView;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    private MyStudentsAdapter myStudentsAdapter;
    /**
     * One list instance for the activity's life; replies are added to it, never swapped in.
     */
    private List<MyStudentInfo.DataBean> mStuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_my_student);
        // Binding must follow setContentView so the ids exist, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("token", App.getInstance().getToken());
        // The map is handed to the service as is, not wrapped by RequestBodyUtil as the other
        // screens do.
        Observable<MyStudentInfo> studentLists = RtRxOkHttp.getApiService().getStudentLists(bodyParams);
        RtRxOkHttp.getInstance().createRtRx(studentLists, this, 1);
    }

    private void initView() {
        tvHeaderTitle.setText("我的学员");
        tvHeaderRight.setVisibility(View.GONE);
        myStudentsAdapter = new MyStudentsAdapter(mStuList, this);
        studentExlistView.setAdapter(myStudentsAdapter);
    }

    @Override
    public void httpResponse(Object response, boolean isSuccess, int requestCode) {
        if (isSuccess && requestCode==1){
            List<MyStudentInfo.DataBean> data = ((MyStudentInfo) response).getData();
            // Each reply is appended after whatever is already listed.
            mStuList.addAll(data);
            myStudentsAdapter.notifyDataSetChanged();
            // The handler indexes this reply's data by groupPosition, which lines up with the
            // shown groups when the list was empty before the reply.
            studentExlistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    List<MyStudentInfo.DataBean.StudentListBean> student_list = data.get(groupPosition).getStudent_list();
                    // Only rongyunid is passed, so MyNameCardActivity reads id 0 and type 0 and
                    // shows the chat button.
                    startActivity(new Intent(MyStudentActivity.this, MyNameCardActivity.class).putExtra("rongyunid", student_list.get(childPosition).getRongyun_id()));
                    // Returning true marks the click as consumed.
                    return true;
                }
            });
        }
    }

    @OnClick(R.id.tvHeaderLeft)
    public void onViewClicked() {
        finish();

    }
}
