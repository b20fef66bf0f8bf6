/*
 * Binds the leave detail screen's views to the activity's fields with ButterKnife, and clears them
 * again on unbind. bind lets the base header binder bind its views first. It then looks up each
 * view by layout id and casts it to its field's type, and returns an InnerUnbinder that clears the
 * parent's fields and then these.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.pridatec.mclibrary.views.RoundImageView;

public class LeaveWorkDetailActivity$$ViewBinder<T extends LeaveWorkDetailActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the base bind to return the unbinder made by createUnbinder below, so one
    // object clears both the header fields and the fields set here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_leave_type, "field 'tvLeaveType'");
    target.tvLeaveType = finder.castView(view, R.id.tv_leave_type, "field 'tvLeaveType'");
    view = finder.findRequiredView(source, R.id.tv_leave_start_time, "field 'tvLeaveStartTime'");
    target.tvLeaveStartTime = finder.castView(view, R.id.tv_leave_start_time, "field 'tvLeaveStartTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_end_time, "field 'tvLeaveEndTime'");
    target.tvLeaveEndTime = finder.castView(view, R.id.tv_leave_end_time, "field 'tvLeaveEndTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_total_time, "field 'tvLeaveTotalTime'");
    target.tvLeaveTotalTime = finder.castView(view, R.id.tv_leave_total_time, "field 'tvLeaveTotalTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_reason, "field 'tvLeaveReason'");
    target.tvLeaveReason = finder.castView(view, R.id.tv_leave_reason, "field 'tvLeaveReason'");
    // This field is an ImageView, so castView fails here if the layout's view with this id is of
    // another type.
    view = finder.findRequiredView(source, R.id.tv_apply_leave_file, "field 'tvLeaveFile'");
    target.tvLeaveFile = finder.castView(view, R.id.tv_apply_leave_file, "field 'tvLeaveFile'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LeaveWorkDetailActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Nulling each field stops the activity from holding its views after unbinding.
      target.ivAvater = null;
      target.tvTitle = null;
      target.tvLeaveType = null;
      target.tvLeaveStartTime = null;
      target.tvLeaveEndTime = null;
      target.tvLeaveTotalTime = null;
      target.tvLeaveReason = null;
      target.tvLeaveFile = null;
    }
  }
}
