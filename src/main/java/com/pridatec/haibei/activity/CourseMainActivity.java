/*
 * Runs the course screen: a pager of three CourseTabFragment pages driven by three tab labels,
 * with a week-mode calendar shown only on the first page. setListener sets up the calendar and the
 * pager, setOthers opens page 0, and onClick maps each label to its page. setTabSelection keeps
 * the selected label disabled and the others enabled, so the disabled label marks the current tab,
 * and it updates the header title. Picking a calendar day publishes that day as formatted text,
 * both in the static DateTime and on App.
 */
package com.pridatec.haibei.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.GeneralViewPagerAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.fragment.CourseTabFragment;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseMainActivity extends BaseHeaderActivity {

    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.calendarView)
    public MaterialCalendarView calendarView;

    /**
     * Last date the user picked; stays null until the date listener first fires.
     */
    private CalendarDay currentDate;
    /**
     * Static, so it holds the formatted picked date beyond this instance and is readable without
     * one.
     */
    public static String DateTime;

    /**
     * Page order is tab order: index 0, 1 and 2 match tv_home, tv_expert and tv_video.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    /********系统方法*********/
    @Override
    public void initView() {
      StatusbarUtil.setBgTransparent(this);//通知栏透明
        setContentView(R.layout.activity_course_main);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Preselects today before the listener is attached, so DateTime stays unset until the user
        // picks a date.
        calendarView.setSelectedDate(CalendarDay.today());
        calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();//显示当前天所在的星期
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            currentDate = date;
            DateTime = dateToStr(currentDate.getDate());
            App.getInstance().setDateTime(DateTime);
        });

        setTitleVis(View.VISIBLE, "课程表");
        setRightVis(View.GONE, "");

        // Each fragment gets its page index, the same index setTabSelection uses for it.
        fragments.add(CourseTabFragment.getInstance(0));
        fragments.add(CourseTabFragment.getInstance(1));
        fragments.add(CourseTabFragment.getInstance(2));

        // Keeps one page on each side of the current one alive, so switching between neighbours
        // does not rebuild them.
        vpCourse.setOffscreenPageLimit(1);
        vpCourse.setAdapter(new GeneralViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void setOthers() {
        // Opens page 0 with the calendar showing, the same state a tap on tv_home gives.
        setTabSelection(0);
        calendarView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_home, R.id.tv_expert, R.id.tv_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                setTabSelection(0);
                calendarView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_expert:
                setTabSelection(1);
                calendarView.setVisibility(View.GONE);//选中我的预约就隐藏日历
                break;
            case R.id.tv_video:
                setTabSelection(2);
                calendarView.setVisibility(View.GONE);//选中我的课程就隐藏日历
                break;
            default:
                break;
        }
    }

    /********自定义方法*********/
    public void setTabSelection(int index) {
        // Re-enabling every label first leaves only the one chosen below disabled; an index
        // outside 0 to 2 leaves all enabled and the title unchanged.
        enableAllTabs();
        //显示当前设置的fragment
        vpCourse.setCurrentItem(index, false);
        switch (index) {
            case 0:
                // The null checks cover calls made before the views are bound or after unbind has
                // nulled them.
                if (tvHome != null) {
                    tvHome.setEnabled(false);
                    setTitleVis(View.VISIBLE, "课程表");
                }
                break;
            case 1:
                if (tvExpert != null) {
                    tvExpert.setEnabled(false);
                    setTitleVis(View.VISIBLE, "我的预约");
                }
                break;
            case 2:
                if (tvVideo != null) {
                    tvVideo.setEnabled(false);
                    setTitleVis(View.VISIBLE, "我的课程");
                }
                break;
        }
    }

    /**
     * Produces a four-digit year, two-digit month and two-digit day joined by dashes, using a new
     * formatter on each call in the default time zone.
     */
    public static String dateToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private void enableAllTabs() {
        if (tvHome != null) {
            tvHome.setEnabled(true);
        }
        if (tvExpert != null) {
            tvExpert.setEnabled(true);
        }
        if (tvVideo != null) {
            tvVideo.setEnabled(true);
        }
    }

}
