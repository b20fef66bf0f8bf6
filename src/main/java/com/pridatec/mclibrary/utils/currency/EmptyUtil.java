/*
 * Emptiness checks for text views, character sequences and collections in which null always counts
 * as empty.
 */
package com.pridatec.mclibrary.utils.currency;

import android.widget.TextView;

import java.util.Collection;

/**
 * 判空, null 算空
 */
public class EmptyUtil {

    /**
     * 输入框的文字去掉首尾空白后为空
     */
    public static boolean isEmpty(TextView textView) {
        // Trimming first makes a field that holds only spaces count as empty.
        return textView == null || isEmpty(textView.getText().toString().trim());
    }

    public static boolean isEmpty(CharSequence text) {
        // Nothing is trimmed here, so a single space is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
