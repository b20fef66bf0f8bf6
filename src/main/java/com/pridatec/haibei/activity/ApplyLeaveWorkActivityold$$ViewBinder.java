/*
 * Binds the leave-request activity's views and click handlers onto its fields with ButterKnife,
 * and detaches them again through a matching unbinder. bind first lets the header base class bind
 * its own views. It then finds each required view, casts it into the target's field and routes its
 * clicks to the one onClick method. The unbinder keeps every clickable view so that unbind can
 * clear its listener later.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;

public class ApplyLeaveWorkActivityold$$ViewBinder<T extends com.pridatec.haibei.activity.ApplyLeaveWorkActivityold> extends com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent bind gets its unbinder from createUnbinder below, so the cast to InnerUnbinder
    // holds and the parent's header views are bound before this class's views.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_apply_leave_type, "field 'tvApplyLeaveType' and method 'onClick'");
    target.tvApplyLeaveType = finder.castView(view, R.id.tv_apply_leave_type, "field 'tvApplyLeaveType'");
    // The clickable view is kept in the unbinder because unbind clears its listener through this
    // reference after the target's field has been nulled.
    unbinder.typeView = view;
    // The debouncing listener ignores a second tap in quick succession. Every clickable view here
    // is routed to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_leave_start_time, "field 'tvApplyLeaveStartTime' and method 'onClick'");
    target.tvApplyLeaveStartTime = finder.castView(view, R.id.tv_apply_leave_start_time, "field 'tvApplyLeaveStartTime'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_leave_end_time, "field 'tvApplyLeaveEndTime' and method 'onClick'");
    target.tvApplyLeaveEndTime = finder.castView(view, R.id.tv_apply_leave_end_time, "field 'tvApplyLeaveEndTime'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_leave_time, "field 'tvApplyLeaveTime' and method 'onClick'");
    target.tvApplyLeaveTime = finder.castView(view, R.id.tv_apply_leave_time, "field 'tvApplyLeaveTime'");
    unbinder.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reason input only gets a field and no listener, so the unbinder keeps no reference to
    // it.
    view = finder.findRequiredView(source, R.id.et_apply_leave_reason, "field 'etApplyLeaveReason'");
    target.etApplyLeaveReason = finder.castView(view, R.id.et_apply_leave_reason, "field 'etApplyLeaveReason'");
    view = finder.findRequiredView(source, R.id.tv_apply_leave_file, "field 'tvApplyLeaveFile' and method 'onClick'");
    target.tvApplyLeaveFile = finder.castView(view, R.id.tv_apply_leave_file, "field 'tvApplyLeaveFile'");
    unbinder.fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button gets no field on the activity. It is bound only for its click, so the
    // unbinder keeps the only reference to it.
    view = finder.findRequiredView(source, R.id.stv_submit, "method 'onClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Adds one view reference per clicked view on top of the parent unbinder's state.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.ApplyLeaveWorkActivityold> extends com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    View typeView;

    View startTimeView;

    View endTimeView;

    View timeView;

    View fileView;

    View submitView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent's views are released first. Then each listener is detached and each field is
      // set to null, so the views stop referring to the activity.
      super.unbind(target);
      typeView.setOnClickListener(null);
      target.tvApplyLeaveType = null;
      startTimeView.setOnClickListener(null);
      target.tvApplyLeaveStartTime = null;
      endTimeView.setOnClickListener(null);
      target.tvApplyLeaveEndTime = null;
      timeView.setOnClickListener(null);
      target.tvApplyLeaveTime = null;
      target.etApplyLeaveReason = null;
      fileView.setOnClickListener(null);
      target.tvApplyLeaveFile = null;
      submitView.setOnClickListener(null);
    }
  }
}
