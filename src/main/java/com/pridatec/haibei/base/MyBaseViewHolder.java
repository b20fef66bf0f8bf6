/*
 * Holds a row's views and caches each id's lookup in a SparseArray, so findViewById runs once per
 * found id; setText builds on getView.
 */
package com.pridatec.haibei.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;

public class MyBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> spList = new SparseArray<>();

    public MyBaseViewHolder(@NonNull View itemView) {

        super(itemView);
    }

    /**
     * 根据id获取控件
     *
     * @param id
     * @param <V>
     * @return
     */
    public <V extends View> V getView(int id) {
        View view;
        // A null result is stored as null too, so an id missing from the row is searched again on
        // every call.
        if (spList.get(id) == null) {
            view = itemView.findViewById(id);
            spList.put(id, view);
        } else {
            view = spList.get(id);
        }
        return (V) view;
    }

    /**
     * 给文本赋值
     *
     * @param id
     * @param str
     */
    public void setText(int id, String str) {
        ((TextView) getView(id)).setText(str);
    }
}
