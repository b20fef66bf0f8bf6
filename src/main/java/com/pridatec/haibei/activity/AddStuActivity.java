/*
 * Screen that lists students from the server, filtered by a search name, lets the user tick
 * students, and books the ticked ones in one batch request. initData reads the intent extras and
 * requests the list as type 1 using the current search text. It runs on create with empty text and
 * again on each non-empty search. Ticking a row toggles its student id in mcheckId and updates the
 * count label. The add button joins those ids with commas and sends them as type 2 together with
 * the app's pkid. httpResponse refills the shared student list or reports the booking result
 * depending on the type.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.AddStuAdapter;
import com.pridatec.haibei.bean.AddStuInfo;
import com.pridatec.haibei.bean.ReservationInfo;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.SoftKeyBoardUtil;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddStuActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.addStu_rec)
    RecyclerView addSturec;
    /**
     * The adapter holds this same list instance, so results are cleared and added into it rather
     * than assigned.
     */
    private List<AddStuInfo.DataBean> mStuList = new ArrayList<>();
    private AddStuAdapter addStuAdapter;
    private boolean ischeck = false;
    private int id;
    /**
     * Ids of ticked students. The toggle checks contains before adding, so no id appears twice.
     * The list is not cleared when a new search replaces the rows.
     */
    private List<Integer> mcheckId = new ArrayList<>();
    @BindView(R.id.choose_num)
    TextView chooseNum;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    private String capacity;
    private String total_number;
    private String member_count;
    private String experience_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stu);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        capacity = intent.getStringExtra("capacity");
        total_number = intent.getStringExtra("total_number");
        member_count = intent.getStringExtra("member_count");
        experience_count = intent.getStringExtra("experience_count");
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        // On the first load the field is empty, so user_name is sent as an empty string. Searches
        // send the typed text.
        map.put("user_name", etName.getText().toString());
        Observable<AddStuInfo> studentList = RtRxOkHttp.getApiService().getStudentList(map);
        RtRxOkHttp.getInstance().createRtRx(studentList, this, 1);
    }

    private void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        tvHeaderTitle.setText("添加学员");
        tvHeaderRight.setVisibility(View.GONE);
        SoftKeyBoardUtil.defaultHideInput(this);
        addSturec.setLayoutManager(new LinearLayoutManager(this));
        addSturec.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        addStuAdapter = new AddStuAdapter(mStuList,this);
        addSturec.setAdapter(addStuAdapter);
        // The callback is registered only after addStuAdapter is constructed above, since it is
        // set on that instance.
        setAdapter();
    }

    private void setAdapter() {
        // The callback receives the row position, an action type and the tapped view. Only type 1
        // is handled, and the view is treated as the row's check icon.
        addStuAdapter.setAddStuCallBack((pos, type, view) -> {
            ImageView imageview = (ImageView) view;
            id = mStuList.get(pos).getId();
            if (type == 1) {
                // Toggle selection of the tapped student
                if (mcheckId.contains(id)) {
                    imageview.setImageResource(R.drawable.check_none);
                    ischeck = false;
                    // Integer.valueOf selects List.remove(Object). With a plain int, remove(7)
                    // would delete index 7 instead of the id 7.
                    mcheckId.remove(Integer.valueOf(id));
                    // The label always shows the current size of mcheckId. For example, ticking
                    // two students and unticking one shows 1.
                    chooseNum.setText("已选" + mcheckId.size() + "人");
                } else {
                    imageview.setImageResource(R.drawable.check_mark);
                    ischeck = true;
                    if (!mcheckId.contains(id)) {
                        mcheckId.add(id);
                    }
                    chooseNum.setText("已选" + mcheckId.size() + "人");
                }

            }
        });
    }

    @OnClick({R.id.tvHeaderLeft, R.id.add, R.id.et_name, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.add:
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", App.getInstance().getToken());
                String studentIds = "";
                // Each id is followed by a comma. Ids 3 and 8 build "3,8,", which the next line
                // trims to "3,8".
                for (int i = 0; i < mcheckId.size(); i++) {
                    studentIds += mcheckId.get(i) + ",";
                }
                // With nothing ticked, the empty string is sent as is; substring(0, -1) would
                // throw.
                map.put("student_ids", studentIds.isEmpty() ? studentIds : studentIds.substring(0, studentIds.length() - 1));
                map.put("pkid", App.getInstance().getId());
                Observable<ReservationInfo> batchReservation = RtRxOkHttp.getApiService().getBatchReservation(map);
                RtRxOkHttp.getInstance().createRtRx(batchReservation, this, 2);
                break;
            case R.id.et_name:
                break;
            case R.id.tv_search:
                setSearch();
                break;
        }
    }

    /**
     * An empty search field shows a toast and sends nothing. Otherwise the list is reloaded
     * through initData with the typed name.
     */
    private void setSearch() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        initData();

    }

    @Override
    public void httpResponse(Object object, boolean isNetWork, int type) {
        if (isNetWork) {
            switch (type) {
                case 1:
                    AddStuInfo addStuInfo = (AddStuInfo) object;
                    // The list is emptied and refilled from the response. Ticked ids in mcheckId
                    // survive, so the count can include students not currently shown.
                    List<AddStuInfo.DataBean> data = addStuInfo.getData();
                    if (mStuList != null) {
                        mStuList.clear();
                    }
                    mStuList.addAll(data);
                    // The keyboard is hidden after results arrive, so it does not cover the
                    // refreshed list.
                    SoftKeyBoardUtil.defaultHideInput(this);
                    addStuAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    ReservationInfo info = (ReservationInfo) object;
                    // Code 0 means the booking succeeded and the screen closes. Otherwise the
                    // server's message is shown and the selection stays in place.
                    if (info.getCode() == 0) {
                        Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, info.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

    }
}
