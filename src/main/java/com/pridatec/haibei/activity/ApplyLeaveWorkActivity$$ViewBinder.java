/*
 * Binds the leave form's widgets to the activity's fields and routes clicks on six views to the
 * activity's single onClick, then undoes both on unbind. bind first lets the parent binder wire
 * the header views and hand back the unbinder. It then looks up each view, stores the clickable
 * ones in that unbinder and attaches a debouncing listener. InnerUnbinder.unbind later uses those
 * stored views to detach the listeners and null the fields, so it may only run after a bind that
 * completed.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

public class ApplyLeaveWorkActivity$$ViewBinder<T extends com.pridatec.haibei.activity.ApplyLeaveWorkActivity>
        extends BaseHeaderActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast assumes the unbinder returned by the parent is the subclass type that
        // createUnbinder below produces; that object is then filled in here and returned.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an exception naming this description when the layout lacks
        // the id, so a missing view stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_apply_leave_type, "field 'tvApplyLeaveType' and method 'onClick'");
        target.tvApplyLeaveType = finder.castView(view, R.id.tv_apply_leave_type, "field 'tvApplyLeaveType'");
        // The view is kept in the unbinder as well as the field, because unbind must still reach
        // it to clear the listener after the field has been set to null.
        unbinder.leaveTypeView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on a picker
        // or submit runs onClick once.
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
        unbinder.leaveTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The reason field is only bound, not clicked, so nothing is kept in the unbinder for it.
        view = finder.findRequiredView(source, R.id.et_apply_leave_reason, "field 'etApplyLeaveReason'");
        target.etApplyLeaveReason = finder.castView(view, R.id.et_apply_leave_reason, "field 'etApplyLeaveReason'");
        view = finder.findRequiredView(source, R.id.tv_apply_leave_file, "field 'tvApplyLeaveFile' and method 'onClick'");
        target.tvApplyLeaveFile = finder.castView(view, R.id.tv_apply_leave_file, "field 'tvApplyLeaveFile'");
        unbinder.leaveFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit button has no field on the activity; it is located only to attach the click
        // handler, and the unbinder keeps it for detaching.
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
        return new InnerUnbinder(target);
    }

    /**
     * Holds every view that received a click listener in bind, giving unbind the references it
     * needs.
     */
    protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.ApplyLeaveWorkActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
        View leaveTypeView;

        View startTimeView;

        View endTimeView;

        View leaveTimeView;

        View leaveFileView;

        View submitView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // The parent unbinds its header views first; then each stored view loses its listener
            // and each activity field is cleared.
            super.unbind(target);

            leaveTypeView.setOnClickListener(null);
            target.tvApplyLeaveType = null;
            startTimeView.setOnClickListener(null);
            target.tvApplyLeaveStartTime = null;
            endTimeView.setOnClickListener(null);
            target.tvApplyLeaveEndTime = null;
            leaveTimeView.setOnClickListener(null);
            target.tvApplyLeaveTime = null;
            // No listener was set on the reason field, so only its reference is dropped.
            target.etApplyLeaveReason = null;
            leaveFileView.setOnClickListener(null);
            target.tvApplyLeaveFile = null;
            submitView.setOnClickListener(null);
        }
    }
}
