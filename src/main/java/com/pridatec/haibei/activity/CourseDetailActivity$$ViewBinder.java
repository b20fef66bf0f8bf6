/*
 * Binds the course detail screen's views to the activity's fields and connects two debounced click
 * handlers, once the base header binder has done its own binding. The submit button calls onClick,
 * and the view with id tvHeaderRight calls onClickQrcode. The two clickable views are kept on this
 * class's InnerUnbinder, so unbind can remove their listeners and null every field that bind set.
 * bind has to run before unbind. Each level unbinds its parent's bindings first.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class CourseDetailActivity$$ViewBinder<T extends com.pridatec.haibei.activity.CourseDetailActivity> extends com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base bindings run first. The cast works only if the unbinder they return is the
    // InnerUnbinder from createUnbinder below; any other type throws ClassCastException.
    com.pridatec.haibei.activity.CourseDetailActivity$$ViewBinder.InnerUnbinder unbinder = (com.pridatec.haibei.activity.CourseDetailActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the layout has no view with this id. The description string is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.stv_submit, "field 'stvSubmit' and method 'onClick'");
    target.stvSubmit = finder.castView(view, R.id.stv_submit, "field 'stvSubmit'");
    // Stored so that unbind can clear this view's click listener.
    unbinder.stvSubmitView = view;
    // The debouncing listener ignores extra taps that arrive while one click is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    // Each field is looked up as a required view and cast to the field's declared type. A missing
    // id or a wrong view type fails here at bind time, not later in the activity.
    target.ivCourseImg = finder.castView(finder.findRequiredView(source, R.id.iv_course_img, "field 'ivCourseImg'"), R.id.iv_course_img, "field 'ivCourseImg'");
    target.tvCourseTitle = finder.castView(finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'"), R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvLastNum = finder.castView(finder.findRequiredView(source, R.id.tv_last_num, "field 'tvLastNum'"), R.id.tv_last_num, "field 'tvLastNum'");
    target.tvYuyueNum = finder.castView(finder.findRequiredView(source, R.id.tv_yuyue_num, "field 'tvYuyueNum'"), R.id.tv_yuyue_num, "field 'tvYuyueNum'");
    target.tvCourseTime = finder.castView(finder.findRequiredView(source, R.id.tv_course_time, "field 'tvCourseTime'"), R.id.tv_course_time, "field 'tvCourseTime'");
    target.tvRoom = finder.castView(finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'"), R.id.tv_room, "field 'tvRoom'");
    target.tvTeacher = finder.castView(finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'"), R.id.tv_teacher, "field 'tvTeacher'");
    target.tvCourseContents = finder.castView(finder.findRequiredView(source, R.id.tv_course_contents, "field 'tvCourseContents'"), R.id.tv_course_contents, "field 'tvCourseContents'");
    target.llYuyue = finder.castView(finder.findRequiredView(source, R.id.ll_yuyue, "field 'llYuyue'"), R.id.ll_yuyue, "field 'llYuyue'");
    target.tvYuyueTime = finder.castView(finder.findRequiredView(source, R.id.tv_yuyue_time, "field 'tvYuyueTime'"), R.id.tv_yuyue_time, "field 'tvYuyueTime'");
    target.tvCourse = finder.castView(finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'"), R.id.tv_course, "field 'tvCourse'");
    target.tvPaiDuiNum = finder.castView(finder.findRequiredView(source, R.id.tv_paidui_num, "field 'tvPaiDuiNum'"), R.id.tv_paidui_num, "field 'tvPaiDuiNum'");
    // No field is set for this view; it is bound only for its click. Its View is stored so unbind
    // can detach the listener.
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "method 'onClickQrcode'");
    unbinder.tvHeaderRightView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickQrcode();
        }
      });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Supplies the subclass unbinder, which the cast in bind depends on.
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the views whose listeners bind attached and clears the activity's bound fields.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.CourseDetailActivity> extends com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    View stvSubmitView;

    View tvHeaderRightView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      stvSubmitView.setOnClickListener(null);
      target.stvSubmit = null;
      target.ivCourseImg = null;
      target.tvCourseTitle = null;
      target.tvLastNum = null;
      target.tvYuyueNum = null;
      target.tvCourseTime = null;
      target.tvRoom = null;
      target.tvTeacher = null;
      target.tvCourseContents = null;
      target.llYuyue = null;
      target.tvYuyueTime = null;
      target.tvCourse = null;
      target.tvPaiDuiNum = null;
      tvHeaderRightView.setOnClickListener(null);
    }
  }
}
