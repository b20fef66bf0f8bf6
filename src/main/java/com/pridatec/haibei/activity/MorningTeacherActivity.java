/*
 * Shows a teacher's morning classes for one day chosen on a week-mode calendar, and opens
 * TeacherActivity for a tapped entry. Each date change, and every onResume, calls setData. setData
 * sends the token, date and type to the getMorningClass API as request 1, and RtRxOkHttp reports
 * the result through httpResponse. On success the shared mDataList is refilled for the adapter.
 * Days from tomorrow through fourteen days ahead whose remind_arr value is 1 are marked in red.
 * DateTime carries the selected date between the calendar listener and onResume.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MorningTheacherAdapter;
import com.pridatec.haibei.bean.MorningTheacherBean;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.materialcalendarview.EventDecorator;
import com.pridatec.mclibrary.utils.currency.DateUtils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 早晨活动老师的课表
 */

public class MorningTeacherActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts as today's value from DateUtils and is replaced by the calendar listener, so onResume
     * re-requests whichever day was last selected.
     */
    public String DateTime = DateUtils.getTimeToday();
    /**
     * The adapter holds this same list instance, so responses must clear and refill it in place
     * rather than assign a new list.
     */
    private List<MorningTheacherBean.DataBean.ListBean> mDataList = new ArrayList<>();//数据列表
    private MorningTheacherAdapter morningTheacherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_morning_teacher);
        // Binding must come before initView and initData, which both use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load comes from here, and coming back to
        // this screen reloads the same day.
        setData(DateTime);

    }

    private void initData() {
        calendarView.setVisibility(View.VISIBLE);
        calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
        // Today is selected before the listener is attached, so this selection cannot send a
        // request; onResume makes the first one.
        calendarView.setSelectedDate(new Date());
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            currentDate = date;
            currentDateStr = dateToStr(currentDate.getDate());
            DateTime = currentDateStr;
            setData(DateTime);
        });
    }

    private CalendarDay currentDate;
    private String currentDateStr;
    private SimpleDateFormat sdf;

    /**
     * The type value "1" and the request tag 1 passed below are separate; httpResponse checks only
     * the tag to recognize this reply.
     */
    private void setData(String dateTime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("date_time", dateTime);
        map.put("type", "1");
        Observable<MorningTheacherBean> morningClass = RtRxOkHttp.getApiService().getMorningClass(map);
        RtRxOkHttp.getInstance().createRtRx(morningClass, this, 1);
    }

    private void initView() {

        tvHeaderTitle.setText("我的课程");
        tvHeaderRight.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        morningTheacherAdapter = new MorningTheacherAdapter(mDataList, this);
        recyclerView.setAdapter(morningTheacherAdapter);

        setAdapter();

    }

    private void setAdapter() {

        // position indexes mDataList, so this relies on the adapter showing that list in order;
        // the id is both stored on App and passed as the "id" extra.
        morningTheacherAdapter.setMorningTeacherCallBack(position -> {
            String id = String.valueOf(mDataList.get(position).getId());
            App.getInstance().setId(id);
            startActivity(new Intent(MorningTeacherActivity.this, TeacherActivity.class).putExtra("id", id));
        });

    }

    /**
     * A new SimpleDateFormat is made on each call rather than shared, because SimpleDateFormat is
     * not thread-safe.
     */
    public static String dateToStr(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String todayStr() {

        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("yyyy-MM-dd");
        Date currentTime = new Date();
        return dateFormat.format(currentTime);
    }

    @Override
    public void httpResponse(Object bean, boolean isOk, int type) {

        // Failed requests, other tags and non-zero codes leave the list and the calendar
        // unchanged.
        if (isOk) {
            if (type == 1) {
                MorningTheacherBean dataBean = (MorningTheacherBean) bean;
                int code = dataBean.getCode();

                if (code == 0) {
                    MorningTheacherBean.DataBean data = dataBean.getData();
                    List<MorningTheacherBean.DataBean.ListBean> list = data.getList();

                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    // Clearing first makes each response replace the previous day's entries
                    // instead of appending to them.
                    mDataList.addAll(list);
                    morningTheacherAdapter.notifyDataSetChanged();

                    LinkedHashMap<String, Integer> remind_arr = data.getRemind_arr();
                    Collection<CalendarDay> dates = new ArrayList<>();
                    // 标记从明天起 14 天内有提醒的日期
                    for (int i = 0; i < 14; i++) {
                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(new Date());
                        // Adding i + 1 days makes i = 0 tomorrow and i = 13 fourteen days from
                        // today; today itself is never checked.
                        calendar.add(Calendar.DATE, i + 1);
                        Date date = calendar.getTime();
                        String newDate = sdf.format(calendar.getTime());
                        // Keys in remind_arr are matched as yyyy-MM-dd strings. Only a value of
                        // exactly 1 marks the day; a date the map lacks stays unmarked.
                        Integer remind = remind_arr.get(newDate);

                        if (Integer.valueOf(1).equals(remind)) {
                            // dates accumulates across iterations, so each new decorator covers
                            // every day marked so far.
                            dates.add(new CalendarDay(date));
                            calendarView.addDecorator(new EventDecorator(Color.RED, dates));
                        }

                    }

                }
            }
        }
    }


    /**
     * Maps each field declared directly on obj's class, not inherited ones, to the value returned
     * by its public getter, or to null when there is none.
     */
    public static Map<String, Object> getFiledInfo(Object obj) {

        Field[] fields = obj.getClass().getDeclaredFields();
        Map<String, Object> map = new HashMap<>();
        for (Field field : fields) {
            map.put(field.getName(), getFieldValueByName(field.getName(), obj));
        }
        return map;
    }

    /**
     * 根据属性名获取属性值
     */
    public static Object getFieldValueByName(String fieldName, Object o) {
        try {
            // For a field named "id" this builds "getId"; getMethod finds only public methods,
            // inherited ones included.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            return method.invoke(o);
        } catch (Exception e) {
            // Any failure, such as a missing getter, an exception thrown inside it, or an empty
            // name that makes substring fail, yields null instead of propagating.
            return null;
        }
    }

    /**
     * Bound to tvHeaderLeft by the generated ViewBinder; finish closes this activity.
     */
    @OnClick(R.id.tvHeaderLeft)
    public void onViewClicked() {
        finish();
    }
}
