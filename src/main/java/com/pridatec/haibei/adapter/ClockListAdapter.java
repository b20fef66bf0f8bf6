/*
 * Lists sign-in entries and lets the user mark each as 准时, 迟到 or 请假 with three mutually exclusive
 * check images. onBindViewHolder shows the name, status text and photo, sets the marks from the
 * bean's sign_status, and then installs a click handler on each mark. A handler changes the bean's
 * sign_status directly and reports the position plus a status code to the optional
 * CookAdapterCallBack. The beans in mData therefore hold the edited state.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.ClockInfo;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

public class ClockListAdapter extends RecyclerView.Adapter {

    private List<ClockInfo.DataBean.SignListBean> mData;
    private Context context;

    public ClockListAdapter(List<ClockInfo.DataBean.SignListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClockInfo.DataBean.SignListBean dataBean = mData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.clockName.setText(dataBean.getName());
        // The status text is shown as read from the bean at bind time and is not refreshed by the
        // clicks below.
        viewHolder.clockCount.setText(dataBean.getSign_status());
        Glide.with(context)
                .load(dataBean.getHead_url())
                .apply(new RequestOptions().centerCrop())
                .into(viewHolder.colickImg);
        // sign_status must be non-null here, since equals is called on it directly.
        String status = dataBean.getSign_status();
        if (status.equals("准时")) {
            viewHolder.imgZhunshi.setImageResource(R.drawable.check_mark);
            viewHolder.imgChidao.setImageResource(R.drawable.check_none);
            viewHolder.imgQingjia.setImageResource(R.drawable.check_none);
        } else if (status.equals("迟到")) {
            viewHolder.imgChidao.setImageResource(R.drawable.check_mark);
            viewHolder.imgZhunshi.setImageResource(R.drawable.check_none);
            viewHolder.imgQingjia.setImageResource(R.drawable.check_none);
        } else if (status.equals("请假")) {
            viewHolder.imgQingjia.setImageResource(R.drawable.check_mark);
            viewHolder.imgChidao.setImageResource(R.drawable.check_none);
            viewHolder.imgZhunshi.setImageResource(R.drawable.check_none);
        }


        // The row's own status decides: a tap on its checked mark only clears that mark, any other
        // tap checks this mark and clears the other two; the row's status follows.
        viewHolder.imgZhunshi.setOnClickListener(view -> {
            // Worked case: with status 准时, a tap here sets it to "" and unchecks this mark; with
            // any other status, including "", it becomes 准时 and the other two marks are cleared.
            if ("准时".equals(dataBean.getSign_status())) {
                viewHolder.imgZhunshi.setImageResource(R.drawable.check_none);
                dataBean.setSign_status("");
            } else {
                viewHolder.imgZhunshi.setImageResource(R.drawable.check_mark);
                viewHolder.imgQingjia.setImageResource(R.drawable.check_none);
                viewHolder.imgChidao.setImageResource(R.drawable.check_none);
                dataBean.setSign_status("准时");
            }
            // The code 1 is sent both when 准时 is set and when it is cleared, so a receiver must
            // read the bean to tell the two apart.
            if (cookAdapterCallBack != null) {
                cookAdapterCallBack.onItemClick(position, 1);
            }
        });

        // Same toggle as above for 迟到, reported with code 2.
        viewHolder.imgChidao.setOnClickListener(view -> {
            if ("迟到".equals(dataBean.getSign_status())) {
                viewHolder.imgChidao.setImageResource(R.drawable.check_none);
                dataBean.setSign_status("");
            } else {
                viewHolder.imgChidao.setImageResource(R.drawable.check_mark);
                viewHolder.imgQingjia.setImageResource(R.drawable.check_none);
                viewHolder.imgZhunshi.setImageResource(R.drawable.check_none);
                dataBean.setSign_status("迟到");
            }
            if (cookAdapterCallBack != null) {
                cookAdapterCallBack.onItemClick(position, 2);
            }
        });
        // Same toggle for 请假, reported with code 3.
        viewHolder.imgQingjia.setOnClickListener(view -> {
            if ("请假".equals(dataBean.getSign_status())) {
                viewHolder.imgQingjia.setImageResource(R.drawable.check_none);
                dataBean.setSign_status("");
            } else {
                viewHolder.imgQingjia.setImageResource(R.drawable.check_mark);
                viewHolder.imgZhunshi.setImageResource(R.drawable.check_none);
                viewHolder.imgChidao.setImageResource(R.drawable.check_none);
                dataBean.setSign_status("请假");
            }
            if (cookAdapterCallBack != null) {
                cookAdapterCallBack.onItemClick(position, 3);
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
        @BindView(R.id.img_zhunshi)
        ImageView imgZhunshi;
        @BindView(R.id.img_qingjia)
        ImageView imgQingjia;
        @BindView(R.id.img_chidao)
        ImageView imgChidao;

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
     * Stays null until setCookAdapterCallBack is called; the clicks still update the bean without
     * it.
     */
    private CookAdapterCallBack cookAdapterCallBack;

    public void setCookAdapterCallBack(CookAdapterCallBack cookAdapterCallBack) {
        this.cookAdapterCallBack = cookAdapterCallBack;
    }

    public interface CookAdapterCallBack {

        /**
         * status is 1 for 准时, 2 for 迟到, 3 for 请假.
         */
        void onItemClick(int position, int status);
    }
}
