/* Stand-in for Android-PickerView's TimePickerView: only what the app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 年/月/日/时/分/秒 六列中显示 type 为 true 的几列, 初始为建弹窗时的时间; 隐藏的列保持这个时间的值
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final boolean cyclic;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean cyclic) {
        super(context);
        this.listener = listener;
        this.cyclic = cyclic;
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < pickers.length; i++) {
            final int column = i;
            pickers[i] = addWheel();
            pickers[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onColumnChanged(column, newVal);
                }
            });
        }
        setRange(0, START_YEAR, END_YEAR);
        setRange(1, 1, 12);
        setRange(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
    }

    /**
     * 第 column 列显示 min..max; 选中值取自 calendar
     */
    private void setRange(int column, int min, int max) {
        String[] texts = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            texts[v - min] = (column == 0 ? String.valueOf(v) : String.format("%02d", v)) + LABELS[column];
        }
        NumberPicker picker = pickers[column];
        setItems(picker, texts, cyclic);
        picker.setValue(valueOf(column) - min);
    }

    private int valueOf(int column) {
        int value = calendar.get(FIELDS[column]);
        return column == 1 ? value + 1 : value;
    }

    private void onColumnChanged(int column, int index) {
        if (column > 2) {
            calendar.set(FIELDS[column], index);
        } else if (column == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, index + 1);
        } else {
            // 换年或月时, 日不超过该月天数 (如 3月31日 换到 2月 成为 2月28日或29日)
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[column], column == 0 ? START_YEAR + index : index);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            setRange(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Android-PickerView hands onTimeSelect the view that was given to show(View), but this stub
     * always passes null.
     */
    @Override
    protected void returnData() {
        // show() 没有传入 view, 所以最后一个参数为 null
        listener.onTimeSelect(calendar.getTime(), null);
    }
}
