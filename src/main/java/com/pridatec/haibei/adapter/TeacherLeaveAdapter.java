/*
 * Binds one row per teacher-leave entry held by BaseAdapter: a round avatar, the user name, the
 * leave days and the formatted date. The rows are laid out by the LinearLayoutHelper from the
 * constructor. New data comes in through setList, which passes the list straight to BaseAdapter.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseAdapter;
import com.pridatec.haibei.base.MyBaseViewHolder;
import com.pridatec.haibei.bean.TeacherLeaveListBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

public class TeacherLeaveAdapter extends BaseAdapter<TeacherLeaveListBean, TeacherLeaveAdapter.TLViewHolder> {
    private LinearLayoutHelper linearLayoutHelper;
    private Context context;

    public TeacherLeaveAdapter(LinearLayoutHelper linearLayoutHelper, Context context) {
        this.linearLayoutHelper = linearLayoutHelper;
        this.context = context;
    }

    /**
     * Adds nothing to BaseAdapter.setList; the override only delegates.
     */
    @Override
    public void setList(List<TeacherLeaveListBean> list) {
        super.setList(list);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_leave_work_student;
    }

    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {
        RoundImageView iv = holder.getView(R.id.rv_student_photo1);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_student_name);
        TextView tv_leave_days= holder.itemView.findViewById(R.id.tv_leave_days);
        TextView tv_leave_content= holder.itemView.findViewById(R.id.tv_leave_content);
        // The nullhead image is used for a null url, during loading and on failure, and the loaded
        // image is circle-cropped.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .fallback(R.drawable.nullhead)
                .placeholder(R.drawable.nullhead)
                .error(R.drawable.nullhead);
        Glide.with(context).load(list.get(position).getUseravatar()).apply(options).into(iv);
        tv_name.setText(list.get(position).getUsername());
        tv_leave_days.setText(list.get(position).getLeavedays());
        // The content view shows the formatted date, not a text body.
        tv_leave_content.setText(list.get(position).getFormatdate());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return linearLayoutHelper;
    }


    @Override
    public int getItemCount() {
        // Size of the inherited list, so setList must have been called before the count is read.
        return list.size();
    }

    public class TLViewHolder extends MyBaseViewHolder {

        public TLViewHolder(View view) {
            super(view);
        }
    }
}
