/*
 * Base adapter for vlayout's DelegateAdapter. It keeps items in a public list, inflates each row
 * from the subclass's getLayout() into a MyBaseViewHolder, and leaves binding to subclasses.
 */
package com.pridatec.haibei.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 基类的adapter
 */

public abstract class BaseAdapter<T, VH extends MyBaseViewHolder> extends DelegateAdapter.Adapter<MyBaseViewHolder> {
    public List<T> list = new ArrayList<>();
    /**
     * Copies into the adapter's own list instead of keeping the caller's list, then redraws every
     * row. A null argument makes addAll throw.
     */
    public void setList(List<T> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public abstract void onBindViewHolder(@NonNull MyBaseViewHolder holder, int position);

    @NonNull
    @Override
    public MyBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View subView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        return new MyBaseViewHolder(subView);
    }

    /**
     * 返回布局layout的id，子类必须实现这个方法
     *
     * @return layout id
     */
    protected abstract int getLayout();

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0 ;
    }
}
