/*
 * Fills a FavortListView with the names of people who liked a post. Bind the view and set the
 * data, then call notifyDataSetChanged to rebuild the text; nothing redraws on its own.
 */
package com.pridatec.haibei.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.FavortItem;
import com.pridatec.haibei.dialog.CircleMovementMethod;
import com.pridatec.haibei.dialog.FavortListView;
import com.pridatec.haibei.dialog.NameClickable;

import java.util.List;

/**
 * 点赞人列表: 把名字用逗号连成一行写进 FavortListView, 每个名字可点,
 * 点击按名字的下标回调视图上的 ISpanClick.
 */
public class FavortListAdapter {

    private FavortListView mListView;
    private List<FavortItem> datas;

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas;
    }

    public void bindListView(FavortListView listView) {
        this.mListView = listView;
    }

    public void notifyDataSetChanged() {
        // Does nothing until a view has been bound.
        if (mListView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null data produces empty text.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    // For example, A and Bo give "A, Bo", with spans over 0–1 and 3–5, so the
                    // comma and space are not clickable.
                    builder.append(", ");
                }
                SpannableString name = new SpannableString(datas.get(i).getName());
                // The span carries the index, not the item, so the list must not change between
                // drawing the text and a tap.
                name.setSpan(new NameClickable(mListView.getSpanClickListener(), i), 0, name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(name);
            }
        }
        mListView.setText(builder);
        mListView.setMovementMethod(new CircleMovementMethod(R.color.name_selector_color, R.color.name_selector_color));
    }
}
