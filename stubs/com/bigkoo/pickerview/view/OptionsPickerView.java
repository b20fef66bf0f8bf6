/* Stand-in for Android-PickerView's OptionsPickerView: only what the app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 最多三列的选项弹窗. setPicker 为二级联动, setNPicker 为互不相关的几列
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    /** 联动时第二列的数据: 第一列第 i 项对应 linkedItems.get(i) */
    private List<List<T>> linkedItems;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = addWheel();
            pickers[i].setVisibility(View.GONE);
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkedItems != null) setColumn(1, linkedItems.get(newVal));
            }
        });
    }

    /**
     * 二级联动
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        // Only the two-level linked form exists in this stub; the library also has a setPicker
        // overload that takes a third linked list.
        linkedItems = options2Items;
        setColumn(0, options1Items);
        setColumn(1, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
        setColumn(2, null);
    }

    /**
     * 不联动; 为 null 的列不显示
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linkedItems = null;
        setColumn(0, options1Items);
        setColumn(1, options2Items);
        setColumn(2, options3Items);
    }

    public void setSelectOptions(int option1) {
        pickers[0].setValue(option1);
        if (linkedItems != null) setColumn(1, linkedItems.get(pickers[0].getValue()));
    }

    private void setColumn(int column, List<T> items) {
        NumberPicker picker = pickers[column];
        picker.setValue(0);
        if (items == null) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setItems(picker, texts, false);
        picker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void returnData() {
        // show() 没有传入 view, 所以最后一个参数为 null
        listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), null);
    }
}
