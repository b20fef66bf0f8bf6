/*
 * Shows a month calendar of attendance marks and, for a chosen day, up to two attendance records,
 * filtered by a type argument. A month change on the calendar calls getData, which posts the type,
 * year and month under request code 1. A calendar click calls getLeaveData, which posts one day
 * under request code 2. Both replies reach httpResponse, which either marks calendar days or fills
 * the day panel or the empty view. currentYear, currentMonth and currentDay carry each request's
 * context into that handler, and an EventBus subscription refreshes the month marks after a
 * successful leave application.
 */
package com.pridatec.haibei.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.ApplyLeaveWorkActivity;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.OneDayLeaveRecordBean;
import com.pridatec.haibei.event.ApplyLeaveSuccessEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.views.KCalendar;
import com.pridatec.mclibrary.utils.currency.DateUtils;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkRecordFragment extends BaseFragment implements HttpRxListener {
    /**
     * Read from the arguments, sent as data_type with every request, and passed on to
     * ApplyLeaveWorkActivity.
     */
    private int type;

    @BindView(R.id.iv_img)
    RoundImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_img1)
    RoundImageView ivImg1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_des1)
    TextView tvDes1;
    @BindView(R.id.ll_shangwu)
    LinearLayout llShangwu;
    @BindView(R.id.ll_xiawu)
    LinearLayout llXiawu;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.iv_go_leave)
    ImageView ivGoLeave;
    @BindView(R.id.stv_leave_text)
    ShapeTextView stvLeaveText;
    @BindView(R.id.stv_leave_text1)
    ShapeTextView stvLeaveText1;
    @BindView(R.id.iv_empty_view)
    ImageView ivEmptyView;
    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    @BindView(R.id.iv_pre)
    ImageView iv_pre;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.kcalendar)
    KCalendar kCalendar;

    /**
     * currentYear and currentMonth (1-based) choose the month getData asks for. The reply handler
     * also builds its date keys from them, so they must still hold the month the reply belongs to.
     */
    int currentYear;
    int currentMonth;
    Date todayDate;

    Map<String,Boolean> maps = new HashMap<>();
    /**
     * The yyyy-MM-dd pattern matches the day strings given to getLeaveData and the keys built for
     * calendar marks.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The last day requested by getLeaveData, read back by httpResponse for the weekday check.
     */
    private String currentDay;
    /**
     * type travels in the arguments Bundle; initView reads it back and uses 0 if it is absent.
     */
    public static WorkRecordFragment getInstance(int type){
        WorkRecordFragment workRecordFragment = new WorkRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        workRecordFragment.setArguments(args);
        return workRecordFragment;
    }
    @Override
    public void initView() {
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        layoutView = inflater.inflate(R.layout.fragment_work_record_list,null);
        type = getArguments().getInt("type",0);
        Calendar calendar = Calendar.getInstance();
        currentYear= calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range that is sent as
        // month_code.
        currentMonth = calendar.get(Calendar.MONTH)+1;
        todayDate= new Date();
    }

    @Override
    public void setListener() {
        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Pads single-digit months: month 3 gives "03" and month 12 gives "12", so tv_date
                // reads year/03.
                String m = "";
                if(month<10){
                    m = "0"+month;
                }else{
                    m = ""+month;
                }
                tv_date.setText(year+"/"+m);

                // These are updated before getData because both the request and the reply's key
                // building read them.
                currentMonth = month;
                currentYear = year;
                getData();
            }
        });

        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The clicked day string goes straight to the server as ymd and is also kept in
                // currentDay.
                getLeaveData(dateFormat);
            }
        });

    }

    @Override
    public void setOthers() {
        kCalendar.showCalendar(todayDate.getYear(), todayDate.getMonth());
        kCalendar.setCalendarDayBgColor(DateUtils.getTimeToday(),R.color.yellow_70531d);
        // Loads today's records once at start, formatted as yyyy-MM-dd.
        getLeaveData(format.format(todayDate));
    }

    /**
     * Request code 1 routes the reply to the month branch of httpResponse. No loading dialog is
     * shown here, although httpResponse still dismisses one.
     */
    public void getData(){
        Map<String,Object> map = new HashMap<>();
        map.put("token",App.getInstance().getToken());
        map.put("data_type",type);
        map.put("year_code",currentYear);
        map.put("month_code",currentMonth);
        Observable<BaseModel<JsonObject>> observable = RtRxOkHttp.getApiService().getAttendanceStatusMonth(
                RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable,this,1);
    }

    private void getLeaveData(String dateFormat){
        // Paired with the dismissLoading call at the top of httpResponse.
        showLoading();
        currentDay = dateFormat;
        Map<String,Object> map = new HashMap<>();
        map.put("token",App.getInstance().getToken());
        map.put("data_type",type);
        map.put("ymd",dateFormat);
        Observable<BaseModel<List<OneDayLeaveRecordBean>>> observable = RtRxOkHttp.getApiService().getAttendanceRecordsDays(
                RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable,this,2);
    }

    @Override
    public void httpResponse(Object response, boolean isSuccess, int requestCode) {
        // This runs before the success check so the dialog also closes when a request fails.
        dismissLoading();
        // Replies are handled only when isSuccess is true; other calls only dismiss the loading
        // dialog.
        if(!isSuccess) return;
        switch (requestCode){
            case 1:
                BaseModel<JsonObject> monthModel = (BaseModel<JsonObject>) response;
                if (monthModel.code==0){
                    JsonObject jsonObject = monthModel.data;
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    List<String> dates = new ArrayList<>();
                    List<Integer> typeId = new ArrayList<>();
                    // Each key is a day of the month. For example, key "5" with currentMonth 4
                    // becomes "year-04-05"; parsing first also turns a key "05" back into "05".
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        String key = "";
                        if(Integer.parseInt(entry.getKey())<10){
                            key = "0"+Integer.parseInt(entry.getKey());
                        }else{
                            key = ""+Integer.parseInt(entry.getKey());
                        }
                        String y = ""+currentYear;
                        String m = "";
                        if(currentMonth<10){
                            m = "0"+currentMonth;
                        }else{
                            m = ""+currentMonth;
                        }
                        JsonObject value = entry.getValue().getAsJsonObject();
                        int status = value.get("status").getAsInt();
                        // Statuses 1, 2 and 3 each add exactly one date and one drawable, so the
                        // two lists stay index-aligned. Any other status adds nothing and leaves
                        // that day unmarked.
                        if (status==1){
                            dates.add(y+"-"+m+"-"+key);
                            typeId.add(R.drawable.shape_dot_nomal);
                        }
                        if (status==2){
                            dates.add(y+"-"+m+"-"+key);
                            typeId.add(R.drawable.shape_dot_unnomal);
                        }
                        if (status==3){
                            dates.add(y+"-"+m+"-"+key);
                            typeId.add(R.drawable.shape_dot_leave);
                        }

                    }
                    // addMarks receives dates and drawables paired by index.
                    kCalendar.addMarks(dates, typeId);
                }else{
                    toastMsg(monthModel.msg);
                }
                break;
            case 2:
                BaseModel<List<OneDayLeaveRecordBean>> dayModel = (BaseModel<List<OneDayLeaveRecordBean>>) response;
                if (dayModel.code==0){
                    if(dayModel.data.size()==0){
                        // dayForWeek returns "6" for Saturday and "7" for Sunday, so weekends get
                        // the zanwushujunew image and no message text, while weekdays show the
                        // message.
                        if(dayForWeek(currentDay).equals("6")||dayForWeek(currentDay).equals("7")){
                            ivEmptyView.setImageResource(R.drawable.zanwushujunew);
                            tvEmptyMsg.setVisibility(View.GONE);
                        }else{
                            ivEmptyView.setImageResource(R.drawable.zanwushuju);
                            tvEmptyMsg.setVisibility(View.VISIBLE);
                        }
                        llEmptyView.setVisibility(View.VISIBLE);
                        llContainer.setVisibility(View.GONE);
                    }else{
                        llEmptyView.setVisibility(View.GONE);
                        llContainer.setVisibility(View.VISIBLE);
                        llShangwu.setVisibility(View.VISIBLE);
                        App.setImage(getActivity(),dayModel.data.get(0).getUseravatar(),ivImg);
                        tvName.setText(dayModel.data.get(0).getUsername());

                        if(dayModel.data.get(0).getLeave_status().equals("1")){//leave_status 1是有请假的
                            tvName.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                            tvDes.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                            stvLeaveText.setVisibility(View.VISIBLE);
                        }else{
                            // Colors are reset explicitly because these views are reused from day
                            // to day; otherwise red text from an earlier leave day would stay.
                            tvName.setTextColor(Color.parseColor("#ff444b59"));
                            tvDes.setTextColor(Color.parseColor("#ff8a93aa"));
                            stvLeaveText.setVisibility(View.GONE);
                        }

                        tvDes.setText(dayModel.data.get(0).getExplain());
                        // Any size other than 2 hides the second row, which clears a row left over
                        // from a previous day.
                        if(dayModel.data.size()==2){
                            llXiawu.setVisibility(View.VISIBLE);
                            App.setImage(getActivity(),dayModel.data.get(1).getUseravatar(),ivImg1);
                            tvName1.setText(dayModel.data.get(1).getUsername());
                            if (dayModel.data.get(1).getLeave_status().equals("1")){
                                tvName1.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                                tvDes1.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                                stvLeaveText1.setVisibility(View.VISIBLE);
                            }else{
                                tvName1.setTextColor(Color.parseColor("#ff444b59"));
                                tvDes1.setTextColor(Color.parseColor("#ff8a93aa"));
                                stvLeaveText1.setVisibility(View.GONE);
                            }
                            tvDes1.setText(dayModel.data.get(1).getExplain());
                        }else{
                            llXiawu.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A non-zero code shows the same weekday-dependent empty view as an empty
                    // list, then toasts the server's message.
                    if(dayForWeek(currentDay).equals("6")||dayForWeek(currentDay).equals("7")){
                        ivEmptyView.setImageResource(R.drawable.zanwushujunew);
                        tvEmptyMsg.setVisibility(View.GONE);
                    }else{
                        ivEmptyView.setImageResource(R.drawable.zanwushuju);
                        tvEmptyMsg.setVisibility(View.VISIBLE);
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                    llContainer.setVisibility(View.GONE);
                    toastMsg(dayModel.msg);
                }
                break;
        }
    }

    @OnClick({R.id.iv_go_leave,R.id.iv_next,R.id.iv_pre})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_go_leave:
                // Only account type 1 may open ApplyLeaveWorkActivity; any other type gets a toast
                // and nothing else happens.
                if(App.getInstance().getAccount_type()!=1){
                    Toast.makeText(getActivity(),"您没有此权限",Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle b = new Bundle();
                b.putInt("type",type);
                // The same type is passed on so the leave screen works with the same data_type.
                toActivityExtra(b,ApplyLeaveWorkActivity.class);
                break;
            case R.id.iv_next:
                kCalendar.nextMonth();
                break;
            case R.id.iv_pre:
                kCalendar.lastMonth();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, EventBus would keep delivering events to the fragment after its views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MainThread delivery lets getData and the later view updates run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onApplyLeaveEventSucess(ApplyLeaveSuccessEvent event) {
        getData();
    }
    /**
     * Maps DAY_OF_WEEK to a Monday-first number. Sunday is 1, giving index 0 and "7"; Monday is 2,
     * giving "1"; Saturday is 7, giving "6".
     */
    public String dayForWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // If parsing fails, date stays null, setTime below throws a NullPointerException that
            // is caught, and the calendar keeps the current time, so today's weekday is returned.
            date = format.parse(pTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        String[] weekDays = {"7", "1", "2", "3", "4", "5", "6"};
        try {
            c.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 to 7, so w falls in 0 to 6, matching the seven array entries.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }
}
