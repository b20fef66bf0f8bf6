/*
 * Shows one course schedule's details and its student list, loaded from the server, and lets the
 * user act on a single student. initData and setSearch send getNotCheck with request code 1, and
 * httpResponse routes every reply by code. On code 1 it rebuilds both RecyclerView adapters; after
 * a successful code 2 or 3 it reloads. Tapping a student row stores that row's position, name and
 * id, then opens a confirmation popup whose confirm button sends getBulkCanceld (code 2) or
 * getDelClassStudent (code 3).
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MorningTeacherAdapter;
import com.pridatec.haibei.adapter.ZaoStudentAdapter;
import com.pridatec.haibei.bean.DelateInfo;
import com.pridatec.haibei.bean.MorningDetailBean;
import com.pridatec.haibei.bean.QianDaoBean;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.morningTeacherRec)
    RecyclerView morningTeacherRec;
    /**
     * Holds exactly one DataBean after each code-1 reply, fed to the header adapter as a one-row
     * list.
     */
    private List<MorningDetailBean.DataBean> mList = new ArrayList<>();
    /**
     * Student rows of the latest code-1 reply; itemClick positions index into this list, so it
     * must stay in step with what studentRec shows.
     */
    private List<MorningDetailBean.DataBean.ListBean> mStudentList = new ArrayList<>();
    private MorningTeacherAdapter morningTeacherAdapter;
    /**
     * Re-read from the "id" intent extra on every initData and reused unchanged by setSearch.
     */
    private String course_schedule_id;
    /**
     * These four counts stay null until a code-1 reply carries info, and keep their old values
     * when a later reply has none.
     */
    private String capacity;
    private String total_number;
    private String member_count;
    private String experience_count;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.studentRec)
    RecyclerView studentRec;
    @BindView(R.id.nest_ll)
    NestedScrollView nestLl;
    /**
     * name and id describe the last tapped student and are read by whichever popup that tap opens.
     */
    private String name;
    private String id;
    private int page = 1;
    private ZaoStudentAdapter zaoStudentAdapter;
    /**
     * Position of the last tapped student row, removed from mStudentList when a code-3 reply
     * succeeds.
     */
    private int stupostion;
    @BindView(R.id.qiandao_ll)
    LinearLayout qianDaoLl;
    private TextView qiandao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_morning_teacher);
        // Binding must come before initView, which writes to the bound header views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on every start and runs again when the user returns, for
        // example from AddStuActivity, so the list is requested again each time the screen comes
        // to the front.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        course_schedule_id = intent.getStringExtra("id");
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("type", "1");
        map.put("course_schedule_id", course_schedule_id);
        map.put("page", page);
        Observable<MorningDetailBean> notCheck = RtRxOkHttp.getApiService()
                .getNotCheck(map);
        // The result arrives in httpResponse as request code 1 and replaces both lists.
        RtRxOkHttp.getInstance().createRtRx(notCheck, this, 1);
    }

    private void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        tvHeaderTitle.setText("课程信息");
        tvHeaderRight.setText(" ");
        Drawable drawable = getResources().getDrawable(R.drawable.add);
        // setCompoundDrawables draws the drawable within its own bounds, so this 50x50 pixel box
        // is what makes the icon visible.
        drawable.setBounds(0, 0, 50, 50);
        tvHeaderRight.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.tvHeaderRight:
                // The four counts are null here if no code-1 reply with info has arrived yet.
                startActivity(new Intent(TeacherActivity.this, AddStuActivity.class)
                        .putExtra("capacity", capacity).putExtra("total_number", total_number)
                        .putExtra("member_count", member_count).putExtra("experience_count", experience_count));
                break;
            case R.id.tv_search:
                setSearch();
                break;
        }
    }

    private void setSearch() {
        // Empty input shows a toast and sends nothing; whitespace-only input has length above zero
        // and is sent.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("type", "1");
        map.put("course_schedule_id", course_schedule_id);
        map.put("user_name", etName.getText().toString());
        Observable<MorningDetailBean> notCheck = RtRxOkHttp.getApiService()
                .getNotCheck(map);
        // Uses request code 1 like initData, so the matching students replace the whole list; the
        // next onResume reloads the unfiltered list.
        RtRxOkHttp.getInstance().createRtRx(notCheck, this, 1);
    }

    @Override
    public void httpResponse(Object result, boolean isSuccess, int requestCode) {
        // Replies with isSuccess false change nothing and show no message.
        if (isSuccess) {
            switch (requestCode) {
                case 1:
                    MorningDetailBean morningDetailBean = (MorningDetailBean) result;
                    MorningDetailBean.DataBean data = morningDetailBean.getData();
                    MorningDetailBean.DataBean.InfoBean info = data.getInfo();
                    List<MorningDetailBean.DataBean.ListBean> list = data.getList();
                    // A code-1 reply must carry data and a list; only info may be absent.
                    if (info != null) {
                        capacity = info.getCapacity();
                        total_number = info.getTotal_number();
                        member_count = info.getMember_count();
                        experience_count = info.getExperience_count();
                    }
                    if (mStudentList != null) {
                        mStudentList.clear();
                    }
                    mStudentList.addAll(list);
                    if (mList != null) {
                        mList.clear();
                    }
                    mList.add(data);
                    // Both setters build new adapters, so each reply replaces the old adapters
                    // instead of updating them.
                    setList(mList);
                    setStudentList(mStudentList);
                    break;
                case 2:
                    QianDaoBean qianDaoBean = (QianDaoBean) result;
                    if (qianDaoBean.getCode() == 0) {
                        Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
                        // The reload arrives later as code 1 and swaps in a new adapter; this
                        // notify only refreshes the current adapter in the meantime.
                        initData();
                        zaoStudentAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, qianDaoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    DelateInfo delateInfo = (DelateInfo) result;
                    if (delateInfo.getCode() == 0) {
                        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                        // stupostion is the row stored by the last itemClick; the reload that
                        // follows replaces the list from the server anyway.
                        mStudentList.remove(stupostion);
                        initData();
                        zaoStudentAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, delateInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void setStudentList(List<MorningDetailBean.DataBean.ListBean> list) {
        studentRec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mStudentList itself, the same list that itemClick indexes.
        zaoStudentAdapter = new ZaoStudentAdapter(list, this);
        studentRec.setAdapter(zaoStudentAdapter);
        // A new adapter has no callback, so it must be attached on every rebuild or row taps do
        // nothing.
        setAdapter(zaoStudentAdapter);
    }

    private void setAdapter(ZaoStudentAdapter adapter) {
        adapter.setZaoStudentCallBack(new ZaoStudentAdapter.ZaoStudentCallBack() {
            @Override
            public void itemClick(int pos, View view, int type) {
                stupostion = pos;
                MorningDetailBean.DataBean.ListBean listBean = mStudentList.get(pos);
                name = listBean.getName();
                id = listBean.getId() + "";
                // Types other than 1 and 2 still record the row but open no popup.
                switch (type) {
                    case 1:
                        //签到
                        setPopu();
                        break;
                    case 2:
                        //删除
                        setChaPopu();
                        break;
                }
            }
        });
    }

    private void setChaPopu() {
        // Inflated without a parent, so the popup's size comes from the 800x400 pixel PopupWindow
        // rather than from layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.qiandao_item, null);
        TextView qiandao = view.findViewById(R.id.qiandao_name);
        TextView qiandaofaile = view.findViewById(R.id.qiandao_faile);
        TextView qiandaosure = view.findViewById(R.id.qiandao_sure);
        qiandao.setText("是否将学员" + name + "移除?");
        PopupWindow popupWindow = new PopupWindow(view, 800, 400);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(nestLl, Gravity.CENTER, 0, 0);
        //背景变暗
        final Window window1 = this.getWindow();
        WindowManager.LayoutParams attributes = window1.getAttributes();
        attributes.alpha = 0.5f;
        window1.setAttributes(attributes);
        //强制变亮
        popupWindow.setOnDismissListener(() -> {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes1 = window.getAttributes();
            attributes1.alpha = 1.0f;
            window.setAttributes(attributes1);
        });
        qiandaofaile.setOnClickListener(v -> popupWindow.dismiss());
        // Sends the stored id as pkid with request code 3; the popup closes at once without
        // waiting for the reply.
        qiandaosure.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", App.getInstance().getToken());
            map.put("pkid", id);
            Observable<DelateInfo> delClassStudent = RtRxOkHttp.getApiService()
                    .getDelClassStudent(map);
            RtRxOkHttp.getInstance().createRtRx(delClassStudent, this, 3);
            popupWindow.dismiss();
        });
    }

    /**
     * Same popup as setChaPopu, but confirming sends the stored id under the key id through
     * getBulkCanceld with request code 2.
     */
    private void setPopu() {
        View view = LayoutInflater.from(this).inflate(R.layout.qiandao_item, null);
        TextView qiandao = view.findViewById(R.id.qiandao_name);
        TextView qiandaofaile = view.findViewById(R.id.qiandao_faile);
        TextView qiandaosure = view.findViewById(R.id.qiandao_sure);
        qiandao.setText("确认给学员" + name + "签到? 签到后不可撤回");
        PopupWindow popupWindow = new PopupWindow(view, 800, 400);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(nestLl, Gravity.CENTER, 0, 0);
        //背景变暗
        final Window window1 = this.getWindow();
        WindowManager.LayoutParams attributes = window1.getAttributes();
        attributes.alpha = 0.5f;
        window1.setAttributes(attributes);
        //强制变亮
        popupWindow.setOnDismissListener(() -> {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes1 = window.getAttributes();
            attributes1.alpha = 1.0f;
            window.setAttributes(attributes1);
        });
        qiandaofaile.setOnClickListener(v -> popupWindow.dismiss());
        // This listener is an anonymous class, so the callback argument must be
        // TeacherActivity.this rather than this.
        qiandaosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.getInstance().getToken());
                map.put("id", id);
                Observable<QianDaoBean> bulkCanceld = RtRxOkHttp.getApiService()
                        .getBulkCanceld(map);
                RtRxOkHttp.getInstance().createRtRx(bulkCanceld, TeacherActivity.this, 2);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Called on every code-1 reply with the one-element mList, so the header RecyclerView gets a
     * new layout manager and adapter each time.
     */
    private void setList(List<MorningDetailBean.DataBean> mList) {
        morningTeacherRec.setLayoutManager(new LinearLayoutManager(this));
        morningTeacherAdapter = new MorningTeacherAdapter(mList, this);
        morningTeacherRec.setAdapter(morningTeacherAdapter);
    }
}
