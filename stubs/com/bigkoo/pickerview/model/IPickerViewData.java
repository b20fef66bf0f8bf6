/* Stand-in for Android-PickerView's IPickerViewData: the text a picker row shows. */
package com.bigkoo.pickerview.model;

/**
 * 选择器条目：滚轮上显示的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
