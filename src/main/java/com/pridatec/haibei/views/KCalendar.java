/*
 * Draws a month grid: a week header and 42 day cells built once in the constructor, which render
 * refills from year, month, selectedDate and the per-date background and mark maps. showCalendar,
 * nextMonth and lastMonth each re-render and notify OnCalendarDateChangedListener. Tapping a day
 * cell selects it, re-renders and reports row, column and date to OnCalendarClickListener.
 * setCalendarDayBgColor and addMarks store entries by date string and re-render, so entries for
 * other months persist and reappear when those months are shown.
 */
package com.pridatec.haibei.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.haibei.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历: 一行星期标题, 6 行 x 7 列日期 (周日开头), 只显示当月的日子.
 * 日期字符串一律是 yyyy-MM-dd. 某天可以有背景 (资源 id) 和下方的标记 (drawable 资源 id).
 */
public class KCalendar extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int COLS = 7;

    /**
     * Cell views indexed as row * 7 + column, filled in by createCell.
     */
    private final TextView[] dayViews = new TextView[ROWS * COLS];
    private final ImageView[] markViews = new ImageView[ROWS * COLS];
    /**
     * Date string of each cell from the last render, or null for cells outside the month; click
     * handling reads it.
     */
    private final String[] cellDates = new String[ROWS * COLS];
    private final Map<String, Integer> dayBgs = new HashMap<>();
    private final Map<String, Integer> marks = new HashMap<>();

    /** 4 位年 */
    private int year;
    /** 1-12 */
    private int month;
    /**
     * Kept across month changes; it is highlighted only while its month is shown.
     */
    private String selectedDate;
    private OnCalendarDateChangedListener dateChangedListener;
    private OnCalendarClickListener clickListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(context, R.color.mc_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            header.addView(tv, new LayoutParams(0, dp(32), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLS; c++) {
                row.addView(createCell(context, r * COLS + c, r, c), new LayoutParams(0, dp(44), 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so it is stored here as 1-12.
        month = today.get(Calendar.MONTH) + 1;
        render();
    }

    /**
     * index, row and col are fixed per cell; the click handler reads the current date from
     * cellDates[index], so the same cell works for every month.
     */
    private View createCell(Context context, final int index, final int row, final int col) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView day = new TextView(context);
        day.setGravity(Gravity.CENTER);
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.addView(day, new LayoutParams(dp(30), dp(30)));
        ImageView mark = new ImageView(context);
        LayoutParams markLp = new LayoutParams(dp(6), dp(6));
        markLp.topMargin = dp(3);
        cell.addView(mark, markLp);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = cellDates[index];
                // Blank cells ignore taps.
                if (date == null) {
                    return;
                }
                selectedDate = date;
                render();
                if (clickListener != null) {
                    clickListener.onCalendarClick(row, col, date);
                }
            }
        });
        dayViews[index] = day;
        markViews[index] = mark;
        return cell;
    }

    private int dp(int dp) {
        // For example, dp(6) at density 2.75 is 16.5, which rounds to 17 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void render() {
        Calendar c = Calendar.getInstance();
        // clear drops the time of day and other fields, so only the year, month and day set next
        // count.
        c.clear();
        c.set(year, month - 1, 1);
        // Number of blank leading cells: DAY_OF_WEEK minus SUNDAY gives 0 for Sunday up to 6 for
        // Saturday.
        int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < ROWS * COLS; i++) {
            // Cell i shows day i - first + 1. For a month starting on Wednesday, first is 3, so
            // cell 3 shows 1 and cells 0-2 are blank. Forty-two cells cover the worst case of
            // first 6 plus 31 days, which ends at cell 36.
            int d = i - first + 1;
            TextView day = dayViews[i];
            ImageView mark = markViews[i];
            if (d < 1 || d > days) {
                // Blank cells are reset fully, because the same cells are reused between months.
                cellDates[i] = null;
                day.setText("");
                day.setBackgroundResource(0);
                mark.setImageDrawable(null);
                continue;
            }
            // Zero-padded to match the keys of dayBgs and marks and the value of selectedDate.
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, d);
            cellDates[i] = date;
            day.setText(String.valueOf(d));
            boolean selected = date.equals(selectedDate);
            day.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.mc_accent : R.color.mc_text));
            day.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            Integer bg = dayBgs.get(date);
            // A resource id of 0 clears any background left from a previous month.
            day.setBackgroundResource(bg == null ? 0 : bg);
            Integer markRes = marks.get(date);
            if (markRes == null) {
                mark.setImageDrawable(null);
            } else {
                mark.setImageResource(markRes);
            }
        }
    }

    /**
     * 显示某月. 参数与 Date.getYear() (1900 年起) 和 Date.getMonth() (0-11) 相同
     */
    public void showCalendar(int year, int month) {
        // Converts Date-style values: a getYear() value y becomes y + 1900, and a month of 0-11
        // becomes 1-12.
        this.year = year + 1900;
        this.month = month + 1;
        changed();
    }

    public void nextMonth() {
        // December wraps to January of the next year.
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        changed();
    }

    public void lastMonth() {
        // January wraps to December of the previous year.
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        changed();
    }

    private void changed() {
        render();
        if (dateChangedListener != null) {
            // The listener receives the 4-digit year and the 1-12 month after rendering.
            dateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    /**
     * 某天 (yyyy-MM-dd) 的背景, 资源 id (颜色或 drawable)
     */
    public void setCalendarDayBgColor(String date, int resId) {
        // A later call for the same date replaces the earlier background.
        dayBgs.put(date, resId);
        render();
    }

    /**
     * 标记: dates.get(i) 显示 drawable 资源 ids.get(i)
     */
    public void addMarks(List<String> dates, List<Integer> ids) {
        // Pairs dates and ids by index, so ids needs at least as many entries as dates; a date
        // that is already marked gets the new id.
        for (int i = 0; i < dates.size(); i++) {
            marks.put(dates.get(i), ids.get(i));
        }
        render();
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnCalendarDateChangedListener {
        /**
         * @param year  4 位年
         * @param month 1-12
         */
        void onCalendarDateChanged(int year, int month);
    }

    public interface OnCalendarClickListener {
        /**
         * @param dateFormat yyyy-MM-dd
         */
        void onCalendarClick(int row, int col, String dateFormat);
    }
}
