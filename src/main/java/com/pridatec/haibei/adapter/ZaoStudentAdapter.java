/*
 * Shows students in a RecyclerView, with one item_student row each holding a head picture, name,
 * capacity text and sign-in status. It reports taps on two controls in each row. onBindViewHolder
 * fills the row and sets click listeners on the status text and the cha image. Each listener calls
 * the ZaoStudentCallBack registered through setZaoStudentCallBack, passing the row position, the
 * tapped view and a type code. The callback is read at tap time, so it may be set before or after
 * rows are bound. Taps are ignored while it is null.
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
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MorningDetailBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

public class ZaoStudentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MorningDetailBean.DataBean.ListBean> mData;
    /**
     * Stays null until setZaoStudentCallBack runs; each listener checks it when tapped.
     */
    private ZaoStudentCallBack zaoStudentCallBack;

    public interface ZaoStudentCallBack {
        /**
         * type is 1 for a tap on the sign-in status text and 2 for a tap on the cha image.
         */
        void itemClick(int position, View view, int type);
    }

    public ZaoStudentAdapter(List<MorningDetailBean.DataBean.ListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MorningDetailBean.DataBean.ListBean listBean = mData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // An empty head URL loads the bundled default drawable, so the row still shows a picture.
        if (listBean.getHead_url().equals("")) {
            Glide.with(context).load(R.drawable.grzx_weidenglu_tx).into(viewHolder.imgHead);
        } else {
            Glide.with(context).load(listBean.getHead_url()).into(viewHolder.imgHead);
        }

        viewHolder.stuName.setText(listBean.getName());
        viewHolder.qiandao.setText(listBean.getSign_status_display());
        viewHolder.vip.setText(listBean.getUser_capacity_text());
        // Each bind sets new listeners in place of those from an earlier bind of this recycled
        // holder, so a tap reports the position captured at the latest bind.
        viewHolder.qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zaoStudentCallBack != null) {
                    zaoStudentCallBack.itemClick(position, viewHolder.qiandao, 1);
                }
            }
        });
        viewHolder.cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zaoStudentCallBack != null) {
                    zaoStudentCallBack.itemClick(position, viewHolder.cha, 2);
                }
            }
        });
    }

    /**
     * Can be called at any time; rows already bound pick up the new callback on their next tap.
     */
    public void setZaoStudentCallBack(ZaoStudentCallBack zaoStudentCallBack) {
        this.zaoStudentCallBack = zaoStudentCallBack;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count changes with that list.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        RoundImageView imgHead;
        @BindView(R.id.stu_name)
        TextView stuName;
        @BindView(R.id.vip)
        TextView vip;
        @BindView(R.id.qiandao)
        TextView qiandao;
        @BindView(R.id.cha)
        ImageView cha;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
