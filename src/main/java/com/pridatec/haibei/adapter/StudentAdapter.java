/*
 * Shows a list of student rows from a MorningDetailBean list: the avatar, the name, the
 * user_capacity_text label and the display text of the sign-in status. ButterKnife finds the views
 * once per holder. A tap anywhere on a row reports the view and its position to the
 * StudentCallBack, if one is set.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class StudentAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<MorningDetailBean.DataBean.ListBean> mStu;
    private StudentCallBack studentCallBack;
    /**
     * Keeps the list it is given, not a copy, so getItemCount follows later changes to it once the
     * adapter is notified.
     */
    public StudentAdapter(List<MorningDetailBean.DataBean.ListBean> mStu, Context context) {
        this.mStu = mStu;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies only layout params and RecyclerView adds
        // the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_student,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MorningDetailBean.DataBean.ListBean listBean = mStu.get(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        viewHolder.stuName.setText(listBean.getName());
        viewHolder.vip.setText(listBean.getUser_capacity_text());
        viewHolder.qiandao.setText(listBean.getSign_status_display());
        // An empty or null head_url loads the default avatar.
        if (TextUtils.isEmpty(listBean.getHead_url())){
            Glide.with(context).load(R.drawable.grzx_weidenglu_tx).into(viewHolder.imgHead);
        }else {
            Glide.with(context).load(listBean.getHead_url()).into(viewHolder.imgHead);
        }
        // Each bind replaces the listener, which reports the position captured at that bind.
        viewHolder.itemView.setOnClickListener(v -> {
            if (studentCallBack!=null){
                studentCallBack.onItemClick(v,position);
            }
        });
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
            // ButterKnife.bind fills the @BindView fields from view, so they are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }

    public void setStudentCallBack(StudentCallBack studentCallBack) {
        this.studentCallBack = studentCallBack;
    }

    public interface StudentCallBack{
        void onItemClick(View view ,int position);
    }

    @Override
    public int getItemCount() {
        // One row per element of the list given to the constructor.
        return mStu.size();
    }
}
