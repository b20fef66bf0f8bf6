/*
 * Binds VipInfoActivity's views on top of the header bindings from BaseHeaderActivity$$ViewBinder.
 * bind first lets the parent bind its views. It then looks up the avatar, name, class, hour
 * counters, three contract sections and the course diary text by id and stores them on the
 * activity. Last, it hooks the use-course row to onViewClicked. The subclassed InnerUnbinder
 * reverses this: it clears the parent's bindings before these fields and the row's listener. bind
 * must succeed before unbind is called, and unbind is called once.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;

public class VipInfoActivity$$ViewBinder<T extends VipInfoActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only when super.bind builds its unbinder through createUnbinder, which this
    // class overrides to return its own InnerUnbinder. Calling super first also binds the header
    // views before the ones below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // Each pair finds the required view, failing with the quoted field name if it is absent, then
    // casts it to the field's declared type. The first missing id ends binding and leaves the
    // later fields unset.
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.tv_use, "field 'tvUse'");
    view = finder.findRequiredView(source, R.id.tv_last, "field 'tvLast'");
    target.tvLast = finder.castView(view, R.id.tv_last, "field 'tvLast'");
    // Start time, end time, remaining time, leave count and their container form one section. The
    // same five ids repeat with suffixes 1 and 2 for the other two sections.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tv_last_time, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_num, "field 'tvLeaveNum'");
    target.tvLeaveNum = finder.castView(view, R.id.tv_leave_num, "field 'tvLeaveNum'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.tv_start_time1, "field 'tvStartTime1'");
    target.tvStartTime1 = finder.castView(view, R.id.tv_start_time1, "field 'tvStartTime1'");
    view = finder.findRequiredView(source, R.id.tv_end_time1, "field 'tvEndTime1'");
    target.tvEndTime1 = finder.castView(view, R.id.tv_end_time1, "field 'tvEndTime1'");
    view = finder.findRequiredView(source, R.id.tv_last_time1, "field 'tvLastTime1'");
    target.tvLastTime1 = finder.castView(view, R.id.tv_last_time1, "field 'tvLastTime1'");
    view = finder.findRequiredView(source, R.id.tv_leave_num1, "field 'tvLeaveNum1'");
    target.tvLeaveNum1 = finder.castView(view, R.id.tv_leave_num1, "field 'tvLeaveNum1'");
    view = finder.findRequiredView(source, R.id.ll_container1, "field 'llContainer1'");
    target.llContainer1 = finder.castView(view, R.id.ll_container1, "field 'llContainer1'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tvStartTime2'");
    target.tvStartTime2 = finder.castView(view, R.id.tv_start_time2, "field 'tvStartTime2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tvEndTime2'");
    target.tvEndTime2 = finder.castView(view, R.id.tv_end_time2, "field 'tvEndTime2'");
    view = finder.findRequiredView(source, R.id.tv_last_time2, "field 'tvLastTime2'");
    target.tvLastTime2 = finder.castView(view, R.id.tv_last_time2, "field 'tvLastTime2'");
    view = finder.findRequiredView(source, R.id.tv_leave_num2, "field 'tvLeaveNum2'");
    target.tvLeaveNum2 = finder.castView(view, R.id.tv_leave_num2, "field 'tvLeaveNum2'");
    view = finder.findRequiredView(source, R.id.ll_container2, "field 'llContainer2'");
    target.llContainer2 = finder.castView(view, R.id.ll_container2, "field 'llContainer2'");
    view = finder.findRequiredView(source, R.id.course_diary, "field 'courseDiary'");
    target.courseDiary = finder.castView(view, R.id.course_diary, "field 'courseDiary'");
    // The use-course row only gets a click handler, so no field is set on the activity. The view
    // is held on the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.ll_use_course, "method 'onViewClicked'");
    unbinder.llUseCourse = view;
    // Debouncing drops taps that follow too quickly, so one quick double tap opens the diary
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VipInfoActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can clear this view's click listener.
     */
    View llUseCourse;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(final T target) {
      // Parent bindings are cleared first, the reverse of bind, where the parent bound first.
      super.unbind(target);

      target.ivAvater = null;
      target.tvName = null;
      target.tvClassName = null;
      target.tvCount = null;
      target.tvUse = null;
      target.tvLast = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvLastTime = null;
      target.tvLeaveNum = null;
      target.ivSex = null;
      target.llContainer = null;
      target.tvStartTime1 = null;
      target.tvEndTime1 = null;
      target.tvLastTime1 = null;
      target.tvLeaveNum1 = null;
      target.llContainer1 = null;
      target.tvStartTime2 = null;
      target.tvEndTime2 = null;
      target.tvLastTime2 = null;
      target.tvLeaveNum2 = null;
      target.llContainer2 = null;
      target.courseDiary = null;

      // Removing the listener drops the reference it holds to the activity through target.
      llUseCourse.setOnClickListener(null);
    }
  }
}
