/*
 * Shows students grouped by class by overriding four lookups of ClassGroupAdapter: a group's
 * student list, its class name, and each student's photo address and name. The data and context go
 * straight to the base constructor.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.pridatec.haibei.bean.MyStudentInfo;

import java.util.List;

/**
 * 我的学员, 按班级分组
 */
public class MyStudentsAdapter extends ClassGroupAdapter<MyStudentInfo.DataBean, MyStudentInfo.DataBean.StudentListBean> {

    public MyStudentsAdapter(List<MyStudentInfo.DataBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected List<MyStudentInfo.DataBean.StudentListBean> children(MyStudentInfo.DataBean group) {
        return group.getStudent_list();
    }

    @Override
    protected String groupName(MyStudentInfo.DataBean group) {
        return group.getClass_name();
    }

    @Override
    protected String photo(MyStudentInfo.DataBean.StudentListBean child) {
        return child.getHead_url();
    }

    @Override
    protected String name(MyStudentInfo.DataBean.StudentListBean child) {
        return child.getName();
    }
}
