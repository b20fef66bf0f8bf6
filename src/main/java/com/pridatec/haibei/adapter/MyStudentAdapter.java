/*
 * Paged list row for a student: loads the head photo into a round image through App.setImage, then
 * fills in the name and class name. The caller supplies the layout and data, which are passed to
 * MyBaseAdapter.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.MyStudentBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

/**
 * 我的学员 (分页列表): 头像、姓名、班级.
 */
public class MyStudentAdapter extends MyBaseAdapter<MyStudentBean> {

    public MyStudentAdapter(int layoutResId, @Nullable List<MyStudentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyStudentBean item) {
        RoundImageView photo = helper.getView(R.id.rv_student_photo);
        App.setImage(mContext, item.getHead_url(), photo);
        helper.setText(R.id.tv_student_name, item.getName());
        helper.setText(R.id.tv_class_name, item.getClass_name());
    }
}
