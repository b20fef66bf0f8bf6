/*
 * Shows attendance for one class on one date in two lists: students not signed in and students
 * signed in. initData reads the class id, date and class name from the Intent, shows the name and
 * date, and requests the clock list with code 1. httpResponse case 1 fills both lists and builds
 * their RecyclerViews. A callback on the signed list records the tapped student and sends a sign
 * status with code 2, and the reply shows a toast when its code is 0. The tap callback and
 * setQiaoDao share studentId and sign_status.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.ClockListAdapter;
import com.pridatec.haibei.adapter.TruanListAdapter;
import com.pridatec.haibei.bean.ClockInfo;
import com.pridatec.haibei.bean.QianDaoInfo;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QianDaoActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.kuang_rec)
    RecyclerView kuangRec;
    @BindView(R.id.qiandao_rec)
    RecyclerView qiandaoRec;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.qiandao_class)
    TextView qianDaoClass;
    @BindView(R.id.qiandao_date)
    TextView qianDaoDate;
    /**
     * Both lists are handed to their adapters, so replies are appended into these same instances.
     */
    private List<ClockInfo.DataBean.SignListBean> signList=new ArrayList<>();
    private List<ClockInfo.DataBean.TruancyListBean> truanList=new ArrayList<>();
    /**
     * Set by the signed list's tap callback and read by setQiaoDao.
     */
    private String studentId;
    /**
     * The default "0" is never sent: a tap sets the status before each request.
     */
    private String sign_status="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_dao);
        // Binding must precede initData, which writes to qianDaoClass and qianDaoDate.
        ButterKnife.bind(this);
        initData();
        initView();
        // Nothing is sent at start: studentId is only assigned when a row's mark is tapped.
    }

    private void initView() {
        StatusbarUtil.setFontBlack(this,true,true);
        tvHeaderTitle.setText("签到详情");
        tvHeaderRight.setVisibility(View.GONE);

    }

    private void initData() {
        //接收跳转传过来的数据
        Intent intent = getIntent();
        // The "id" extra is sent as class_id.
        String id = intent.getStringExtra("id");
        String date = intent.getStringExtra("date");
        String class_name = intent.getStringExtra("class_name");
        qianDaoClass.setText(class_name);
        qianDaoDate.setText(date);

        //调用网络请求
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", App.getInstance().getToken());
        stringObjectHashMap.put("date", date);
        stringObjectHashMap.put("class_id", id);
        // This endpoint takes the map directly instead of a body built with RequestBodyUtil.
        Observable<ClockInfo> observable = RtRxOkHttp.getApiService().getClockList(stringObjectHashMap);
        RtRxOkHttp.getInstance().createRtRx(observable, this,1);
    }

    @Override
    public void httpResponse(Object object, boolean isSuccess, int requestCode) {
        if (isSuccess){
            switch (requestCode){
                case 1:   //获取考勤列表
                    ClockInfo qianInfo = (ClockInfo) object;
                    ClockInfo.DataBean data = qianInfo.getData();
                    List<ClockInfo.DataBean.SignListBean> sign_list = data.getSign_list();
                    List<ClockInfo.DataBean.TruancyListBean> truancy_list = data.getTruancy_list();
                    // Both lists are appended to rather than replaced.
                    truanList.addAll(truancy_list);
                    signList.addAll(sign_list);
                    // Each call builds a new adapter and LayoutManager for both RecyclerViews.
                    setTruanList(truanList);
                    setSighList(signList);
                    break;
                case 2:  //考勤点击
                    QianDaoInfo info = (QianDaoInfo) object;
                    // Only code 0 shows the server message; any other code is silent.
                    if (info.getCode()==0){
                        Toast.makeText(this, info.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    //未签到列表填充
    private void setTruanList(List<ClockInfo.DataBean.TruancyListBean> truanList) {
        kuangRec.setLayoutManager(new LinearLayoutManager(this));
        // Each call adds another divider decoration to the RecyclerView.
        kuangRec.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        TruanListAdapter adapter = new TruanListAdapter(truanList,this);
        kuangRec.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    // 签到列表填充
    private void setSighList(List<ClockInfo.DataBean.SignListBean> signList) {
        qiandaoRec.setLayoutManager(new LinearLayoutManager(this));
        qiandaoRec.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        ClockListAdapter adapter = new ClockListAdapter(signList,this);
        qiandaoRec.setAdapter(adapter);
        // Only the signed list gets a tap callback; rows in the truancy list send no request.
        setClockListAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    //签到列表item点击事件
    private void setClockListAdapter(ClockListAdapter adapter) {
        // position is a row of signList, and status is the chosen status. Only 1, 2 and 3 send a
        // request, and any other value still updates studentId.
        adapter.setCookAdapterCallBack((position,status)->{
            // position indexes signList, the same list the ClockListAdapter displays. For example,
            // tapping row 2 takes the id of signList.get(2).
            studentId=String.valueOf(signList.get(position).getId());
            // Each case stores the status as a string ("1", "2" or "3") before sending it.
            switch (status){
                case 1:
                    sign_status="1";
                    setQiaoDao(sign_status);
                    break;
                case 2:
                    sign_status="2";
                    setQiaoDao(sign_status);
                    break;
                case 3:
                    sign_status="3";
                    setQiaoDao(sign_status);
                    break;
            }
        });
    }
    //调用点击网络请求方法
    private void setQiaoDao(String sign_status) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", App.getInstance().getToken());
        // The day whose list is shown, as initData asked for it.
        hashMap.put("date", qianDaoDate.getText().toString());
        // sign_status comes from the tap that triggered this call.
        hashMap.put("sign_status",sign_status );
        // studentId belongs to the most recently tapped row.
        hashMap.put("student_id",studentId);
        Observable<QianDaoInfo> observable = RtRxOkHttp.getApiService().getdoNurseriesSign(hashMap);
        // Request code 2 sends the reply to the toast branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this,2);
    }

    @OnClick(R.id.tvHeaderLeft)
    public void onViewClicked() {
        // The left header's click closes the screen through this method.
        finish();
    }
}
