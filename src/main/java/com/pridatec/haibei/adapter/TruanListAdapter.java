/*
 * Displays truancy entries in a RecyclerView, using the same row layout and fields as
 * TrancyAdapter. Each bind starts a Glide load of the entry's head URL into the round image and
 * sets the name and status texts. The position indexes straight into mData, which is held by
 * reference, so its size at each getItemCount call sets the row count.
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

public class TruanListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ClockInfo.DataBean.TruancyListBean> mData;

    public TruanListAdapter(List<ClockInfo.DataBean.TruancyListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params while RecyclerView
        // stays in charge of adding it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_clock_kuang, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClockInfo.DataBean.TruancyListBean dataBean = mData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Loading into the ImageView through Glide replaces any earlier request on that view, so a
        // recycled row does not keep showing the previous entry's picture.
        Glide.with(context).load(dataBean.getHead_url()).into(viewHolder.kuangImg);
        viewHolder.kuangName.setText(dataBean.getName());
        viewHolder.kuangCount.setText(dataBean.getSign_status());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.kuang_img)
        RoundImageView kuangImg;
        @BindView(R.id.kuang_name)
        TextView kuangName;
        @BindView(R.id.kuang_count)
        TextView kuangCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
