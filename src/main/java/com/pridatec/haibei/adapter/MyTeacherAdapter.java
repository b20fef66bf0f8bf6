/*
 * Shows teachers grouped by class by overriding ClassGroupAdapter's four lookups: the group's
 * teacher list, its class name, and each teacher's avatar address and username. The data and
 * context pass unchanged to the base constructor.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.pridatec.haibei.bean.TeacherBean;

import java.util.List;

/**
 * 我的老师, 按班级分组
 */
public class MyTeacherAdapter extends ClassGroupAdapter<TeacherBean.DataBean, TeacherBean.DataBean.TeachersBean> {

    public MyTeacherAdapter(List<TeacherBean.DataBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    protected List<TeacherBean.DataBean.TeachersBean> children(TeacherBean.DataBean group) {
        return group.getTeacher();
    }

    @Override
    protected String groupName(TeacherBean.DataBean group) {
        return group.getClass_name();
    }

    @Override
    protected String photo(TeacherBean.DataBean.TeachersBean child) {
        return child.getUseravatar();
    }

    @Override
    protected String name(TeacherBean.DataBean.TeachersBean child) {
        return child.getUsername();
    }
}
