/*
 * Binds the views of TeacherFunctionFragment's layout to its fields and click handler, and returns
 * an unbinder that reverses the binding. bind looks up each id with findRequiredView and casts the
 * view into the matching target field. For five clickable views it also installs a debouncing
 * listener that calls target.onClick, and stores those views in the InnerUnbinder.
 * InnerUnbinder.unbind later detaches those listeners through the stored views and nulls the
 * fields, and it can run only once per bind.
 */
package com.pridatec.haibei.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TeacherFunctionFragment$$ViewBinder<T extends com.pridatec.haibei.fragment.TeacherFunctionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, so every id here must exist
    // in the inflated layout; the description string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.recyData, "field 'recyData'");
    target.recyData = finder.castView(view, R.id.recyData, "field 'recyData'");
    view = finder.findRequiredView(source, R.id.tv_today_sign, "field 'tvTodaySign' and method 'onClick'");
    target.tvTodaySign = finder.castView(view, R.id.tv_today_sign, "field 'tvTodaySign'");
    // The view is kept here so unbind can remove its listener even though the target's field is
    // nulled.
    unbinder.todaySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onClick, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_month_sign, "field 'tvCurrentMonthSign' and method 'onClick'");
    target.tvCurrentMonthSign = finder.castView(view, R.id.tv_current_month_sign, "field 'tvCurrentMonthSign'");
    unbinder.currentMonthSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_sign_num, "field 'tvAllSignNum'");
    target.tvAllSignNum = finder.castView(view, R.id.tv_all_sign_num, "field 'tvAllSignNum'");
    view = finder.findRequiredView(source, R.id.tv_class_student_num, "field 'tvClassStudentNum'");
    target.tvClassStudentNum = finder.castView(view, R.id.tv_class_student_num, "field 'tvClassStudentNum'");
    view = finder.findRequiredView(source, R.id.tv_leave_num, "field 'tvLeaveNum'");
    target.tvLeaveNum = finder.castView(view, R.id.tv_leave_num, "field 'tvLeaveNum'");
    view = finder.findRequiredView(source, R.id.tv_sign_scale, "field 'tvSignScale'");
    target.tvSignScale = finder.castView(view, R.id.tv_sign_scale, "field 'tvSignScale'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onClick'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    unbinder.headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_function_ll, "field 'teacherFuncationLl'");
    target.teacherFuncationLl = finder.castView(view, R.id.teacher_function_ll, "field 'teacherFuncationLl'");
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "field 'tvHeaderLeft' and method 'onClick'");
    target.tvHeaderLeft = finder.castView(view, R.id.tvHeaderLeft, "field 'tvHeaderLeft'");
    unbinder.headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_mystudent is bound only for its click and has no field in the fragment, so this unbinder
    // holds the only reference to it.
    view = finder.findRequiredView(source, R.id.ll_mystudent, "method 'onClick'");
    unbinder.mystudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable views whose listeners unbind must remove.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.fragment.TeacherFunctionFragment> implements Unbinder {
    private T target;

    View todaySignView;

    View currentMonthSignView;

    View headerRightView;

    View headerLeftView;

    View mystudentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set and detaches every listener that bind installed, so it
     * relies on bind having stored all five views.
     */
    protected void unbind(T target) {
      target.recyData = null;
      todaySignView.setOnClickListener(null);
      target.tvTodaySign = null;
      currentMonthSignView.setOnClickListener(null);
      target.tvCurrentMonthSign = null;
      target.tvAllSignNum = null;
      target.tvClassStudentNum = null;
      target.tvLeaveNum = null;
      target.tvSignScale = null;
      target.swipeRefresh = null;
      headerRightView.setOnClickListener(null);
      target.tvHeaderRight = null;
      target.teacherFuncationLl = null;
      headerLeftView.setOnClickListener(null);
      target.tvHeaderLeft = null;
      mystudentView.setOnClickListener(null);
    }
  }
}
