/*
 * Lets the user pick a single day from a KCalendar month view inside a centered, full-width
 * dialog. onCreate inflates layout_calendar_dialog and wires the confirm, close, previous-month
 * and next-month controls to onClick. It also registers two KCalendar listeners: a month change
 * rewrites the year/month header, and a day click stores that day's formatted string in
 * currentDate. Confirm passes currentDate to onSure, the close controls call onClose, and both
 * then dismiss. setDate and setCalendarDayBgColor use kCalendar, which is assigned only in
 * onCreate, so the dialog must have been shown before they are called.
 */
package com.pridatec.haibei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.haibei.R;
import com.pridatec.haibei.views.KCalendar;
import com.pridatec.mclibrary.utils.currency.DateUtils;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历选择器（精确到日）
 */
public class CalendarSelectorDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_close;
    private ShapeTextView stv_confirm;
    private ImageView iv_dialog_close;
    private ImageView iv_pre;
    private ImageView iv_next;
    private TextView tv_date;
    private PromptClickSureListener mListener;
    private KCalendar kCalendar;

    /**
     * Holds the last chosen day, as formatted by KCalendar or by setDate. It stays empty until a
     * day is clicked or setDate runs, so confirming straight away hands onSure an empty string.
     */
    String currentDate = "";

    public CalendarSelectorDialog(Context context, String title, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public CalendarSelectorDialog(Context context, String title, String content, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public CalendarSelectorDialog(Context context, String title, String content, String sureText, String cancelText, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tv_dialog_close = (TextView) findViewById(R.id.tv_dialog_close);
        tv_date = (TextView) findViewById(R.id.tv_date);
        stv_confirm = (ShapeTextView) findViewById(R.id.stv_confirm);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
        iv_pre = (ImageView) findViewById(R.id.iv_pre);
        iv_next = (ImageView) findViewById(R.id.iv_next);

        kCalendar = (KCalendar) findViewById(R.id.kcalendar);

        stv_confirm.setOnClickListener(this);
        tv_dialog_close.setOnClickListener(this);
        iv_dialog_close.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);

        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Pads single-digit months with a zero, so month 3 shows as year/03 while month 12
                // stays year/12.
                String monthText = month < 10 ? "0" + month : "" + month;
                tv_date.setText(year + "/" + monthText);
            }
        });

        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Only records the choice; nothing is reported until the confirm button is
                // pressed.
                currentDate = dateFormat;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stv_confirm) {
            if (mListener != null) {
                mListener.onSure(currentDate);
            }
            dismiss();
        }
        if (v.getId() == R.id.tv_dialog_close) {
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        }
        if (v.getId() == R.id.iv_dialog_close) {
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        }
        // Month navigation keeps the dialog open and leaves currentDate alone, so a day picked in
        // another month is still the one confirm returns.
        if (v.getId() == R.id.iv_pre) {
            kCalendar.lastMonth();
        }
        if (v.getId() == R.id.iv_next) {
            kCalendar.nextMonth();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    /**
     * Delegates to kCalendar, so it works only after onCreate has run.
     */
    public void setCalendarDayBgColor(String date, int bg) {
        kCalendar.setCalendarDayBgColor(date, bg);
    }

    public void setDate(Date date) {
        // Formats the date with DateUtils.FORMAT_Y_M_D and stores it in currentDate, so confirm
        // returns this day even if the user clicks none, then asks the calendar to show that
        // date's month.
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.FORMAT_Y_M_D);
        currentDate = sdf.format(date);
        kCalendar.showCalendar(date.getYear(), date.getMonth());
    }


    public interface PromptClickSureListener {
        void onSure(String date);

        void onClose();
    }
}
