/*
 * Shows each sign-in entry's photo and name with a nested list of the shared truancy entries, and
 * forwards row taps to an optional CookAdapterCallBack. Each bind gives the row a new
 * LinearLayoutManager and a new TrancyAdapter over the same truancyList. Because of this, every
 * row lists identical truancy items.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

public class CoockAdapter extends RecyclerView.Adapter {

    private List<ClockInfo.DataBean.SignListBean> mData;
    /**
     * The same truancy list is handed to every row, so each row's nested list shows all of it.
     */
    private List<ClockInfo.DataBean.TruancyListBean> truancyList;
    private Context context;

    public CoockAdapter(List<ClockInfo.DataBean.SignListBean> mData, List<ClockInfo.DataBean.TruancyListBean> truancyList, Context context) {
        this.mData = mData;
        this.truancyList = truancyList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row count comes from mData alone; truancyList never changes how many rows exist.
        ClockInfo.DataBean.SignListBean dataBean = mData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide loads the head image into the round view without extra request options.
        Glide.with(context).load(dataBean.getHead_url()).into(viewHolder.colickImg);
        viewHolder.clockName.setText(dataBean.getName());
        // A fresh layout manager and adapter are built on every bind, so a recycled row never
        // keeps the previous row's nested adapter.
        viewHolder.kuangRec.setLayoutManager(new LinearLayoutManager(context));
        TrancyAdapter trancyAdapter = new TrancyAdapter(truancyList, context);
        viewHolder.kuangRec.setAdapter(trancyAdapter);

        // position is the value captured at bind time; the callback is skipped while none is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cookAdapterCallBack != null) {
                    cookAdapterCallBack.onItemClick(position, view);
                }
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.colick_img)
        RoundImageView colickImg;
        @BindView(R.id.clock_name)
        TextView clockName;
        @BindView(R.id.clock_count)
        TextView clockCount;
        @BindView(R.id.kuang_rec)
        RecyclerView kuangRec;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Set through setCookAdapterCallBack; while it is null, taps do nothing.
     */
    private CookAdapterCallBack cookAdapterCallBack;

    public void setCookAdapterCallBack(CookAdapterCallBack cookAdapterCallBack) {
        this.cookAdapterCallBack = cookAdapterCallBack;
    }

    public interface CookAdapterCallBack {

        void onItemClick(int position, View view);
    }
}
