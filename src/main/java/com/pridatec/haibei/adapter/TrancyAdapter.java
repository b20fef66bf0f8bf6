/*
 * Shows truancy entries in a RecyclerView, with one item_clock_kuang row each. onCreateViewHolder
 * inflates the row, and ButterKnife fills the ViewHolder fields. onBindViewHolder then puts each
 * entry's name, status text and a Glide-loaded head picture into those views. The list is kept by
 * reference, not copied, so the row count follows whatever the caller's list holds when the view
 * asks.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.ClockInfo;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

public class TrancyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ClockInfo.DataBean.TruancyListBean> mTrancyList;

    public TrancyAdapter(List<ClockInfo.DataBean.TruancyListBean> mTrancyList, Context context) {
        this.mTrancyList = mTrancyList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_clock_kuang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClockInfo.DataBean.TruancyListBean truancyListBean = mTrancyList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.kuangName.setText(truancyListBean.getName());
        Glide.with(context).load(truancyListBean.getHead_url()).into(viewHolder.kuangImg);
        viewHolder.kuangCount.setText(truancyListBean.getSign_status());
    }

    @Override
    public int getItemCount() {
        return mTrancyList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.kuang_img)
        RoundImageView kuangImg;
        @BindView(R.id.kuang_name)
        TextView kuangName;
        @BindView(R.id.kuang_count)
        TextView kuangCount;

        /**
         * ButterKnife.bind fills the three annotated fields from the inflated row, so they are set
         * before onBindViewHolder touches them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
