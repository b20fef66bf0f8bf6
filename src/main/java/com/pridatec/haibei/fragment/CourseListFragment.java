/*
 * Lists courses for one page, and type picks the request: 0 loads the class schedule, 1 the
 * appointment list and 2 the user's own courses. type1 + 1 is sent as data_type. getObservable
 * builds the request from the token, data_type, page and date_time map that initData assembles. On
 * the schedule page the host activity's calendar sets date_time and reloads on each date change,
 * and a response with request code 1 marks flagged days over the next fourteen days. A
 * CourseSuccessEvent refreshes only the pages whose type and type1 match its code. The page
 * registers with EventBus in initView and unregisters in onDestroyView.
 */
package com.pridatec.haibei.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.CourseDetailActivity;
import com.pridatec.haibei.activity.CourseMainActivity;
import com.pridatec.haibei.adapter.ClassGeneralAdapter;
import com.pridatec.haibei.base.BaseListFragment;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.ClassListBean;
import com.pridatec.haibei.event.CourseSuccessEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.materialcalendarview.EventDecorator;
import com.pridatec.mclibrary.utils.currency.DateUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CourseListFragment extends BaseListFragment {
    /**
     * Selects the API (0 schedule, 1 appointments, 2 my courses); stays 0 until initView reads the
     * arguments.
     */
    protected int type = 0;
    /**
     * Sub-tab index within the host pager; sent as data_type after adding one, so 0, 1, 2 become
     * 1, 2, 3.
     */
    protected int type1 = 0;
    private Observable<BaseModel<BasePageModel<ClassListBean>>> observable;
    /**
     * Sent as date_time; replaced by a yyyy-MM-dd string whenever a calendar date is picked.
     */
    public String DateTime = DateUtils.getTimeToday();
    /**
     * Borrowed from the host CourseMainActivity and assigned only by setDateListener, so it stays
     * null unless type is 0.
     */
    private MaterialCalendarView calendarView;
    private SimpleDateFormat sdf;

    /**
     * Stores type and type1 in the arguments Bundle; initView reads them back, so create pages
     * through this method.
     */
    public static CourseListFragment getInstance(int type, int type1) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("type1", type1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MyBaseAdapter getListAdapter() {
        return new ClassGeneralAdapter(R.layout.item_course, null);
    }

    @Override
    protected Observable<BaseModel<BasePageModel<ClassListBean>>> getObservable() {
        Log.e("TAG", "-----------------00-------------------");

        // Cleared first, so a type outside 0, 1 and 2 returns null instead of the previous
        // request.
        observable = null;
        Map<String, Object> map;
        // On the schedule page the date listener is attached again every time a request is built.
        if (type == 0) {
            setDateListener();
        }
        map = initData();
        if (type == 0) {
            map = initData();
            observable = RtRxOkHttp.getApiService().getClassSchedule(RequestBodyUtil.createRequestBody(map));
        }
        if (type == 1) {
            map = initData();
            observable = RtRxOkHttp.getApiService().getCourseAppointmentList(RequestBodyUtil.createRequestBody(map));
        }
        if (type == 2) {
            // Flags the adapter for the my-courses listing before its request is created.
            adapter.isCoursLeave = true;
            map = initData();
            observable = RtRxOkHttp.getApiService().getMyCourseList(RequestBodyUtil.createRequestBody(map));
        }
        return observable;
    }

    /**
     * Casts the host to CourseMainActivity, so this page can only be hosted there when type is 0.
     * A picked date becomes DateTime and onRefresh reloads. The map returned by initData here is
     * discarded; the new date reaches the request only through DateTime.
     */
    private void setDateListener() {
        CourseMainActivity activity = (CourseMainActivity) this.getActivity();
        Log.e("TAG", activity + "");
        calendarView = activity.calendarView;
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            DateTime = dateToStr(date.getDate());
            initData();
            onRefresh();
        });
    }

    /**
     * Rebuilt on every call so page and date_time carry their current values; for example type1 1
     * and page 3 give data_type 2 (an Integer) and page "3" (a String).
     */
    private Map<String, Object> initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("data_type", type1 + 1);
        map.put("page", page + "");
        map.put("date_time", DateTime);
        return map;
    }


    /**
     * Refreshes only the matching page: "0" or "1" for appointments sub-tab 0, "1" for my-courses
     * sub-tab 2, "2" for appointments sub-tab 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventSucess(CourseSuccessEvent event) {
        // event.code.equals throws if a poster sends a null code; pages with type 0 never refresh
        // here.
        if (type == 1 && type1 == 0) {
            if (event.code.equals("0")) {
                onRefresh();

            }
            if (event.code.equals("1")) {
                onRefresh();
            }
        }

        if (type == 2 && type1 == 2) {
            if (event.code.equals("1")) {
                onRefresh();
            }
        }
        // For type 2 and type1 2, code "1" passes both this check and the identical one above, so
        // onRefresh runs twice.
        if (type == 2 && type1 == 2) {
            if (event.code.equals("1")) {
                onRefresh();
            }
        }

        if (type == 1 && type1 == 1) {
            if (event.code.equals("2")) {
                onRefresh();
            }
        }
    }


    /**
     * Nothing extra to set up on this page.
     */
    @Override
    public void setOthers() {

    }

    /**
     * 日期转字符串yyyy-MM-dd
     */
    public static String dateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void initView() {
        super.initView();
        // Read here, not in getInstance, so anything that uses type or type1 before initView sees
        // 0.
        this.type = getArguments().getInt("type", 0);
        this.type1 = getArguments().getInt("type1", 0);
        // Paired with the unregister in onDestroyView; registering twice without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);
    }


    @Override
    public void setListener() {
        super.setListener();
        swipeRefresh.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.darkbg));
        // Opens the course detail, passing this page's type and type1 along with the tapped item's
        // id and student_offset.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassListBean item = (ClassListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("type1", type1);
                bundle.putInt("id", item.getId());
                bundle.putInt("student_offset", item.getStudent_offset());
                toActivityExtra(bundle, CourseDetailActivity.class);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops refresh events from reaching a page whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void httpResponse(Object data, boolean isSuccess, int requestCode) {
        super.httpResponse(data, isSuccess, requestCode);
        if (isSuccess) {

            // Only request code 1 is read; its data is cast to a BaseModel that wraps a
            // BasePageModel, and any other code is ignored here.
            if (requestCode == 1) {

                BasePageModel pageModel = (BasePageModel) ((BaseModel) data).data;
                // remind_arr is keyed by yyyy-MM-dd dates; a value of 1 marks that day, a missing
                // date none.
                LinkedHashMap<String, Integer> remind_arr = pageModel.getRemind_arr();
                Collection<CalendarDay> markedDays = new ArrayList<>();
               //进行日期判断，如果符合则给其设置标注
                for (int i = 0; i < 14; i++) {//默认获取十四天
                     sdf = new SimpleDateFormat("yyyy-MM-dd");//定义日期格式
                    Calendar cal = new GregorianCalendar();
                    cal.setTime(new Date());
                    cal.add(Calendar.DAY_OF_MONTH, i + 1);
                    Date day = cal.getTime();
                    // The lookup key has the same yyyy-MM-dd form as remind_arr's keys.
                    String current_time = sdf.format(cal.getTime());

                    // markedDays keeps growing, so each decorator added covers every marked day
                    // found so far; 3 marked days add 3 decorators.
                    if (Integer.valueOf(1).equals(remind_arr.get(current_time))){
                        // Comparing through Integer.valueOf(1).equals gives false for a missing
                        // date instead of throwing on a null unboxing.
                        markedDays.add(new CalendarDay(day));
                        // Relies on calendarView, which only setDateListener assigns, and that
                        // runs only when type is 0.
                        calendarView.addDecorator(new EventDecorator(Color.RED, markedDays));// 生成Decorator对象，设置那些天为小红点
                    }

                }

            }
        }
    }

    /**
     * No other request tags are handled on this page.
     */
    @Override
    protected void otherTag(int requestTag) {

    }

    /**
     * Item child clicks are not handled here; only whole-item clicks open a detail.
     */
    @Override
    protected void onMyItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
