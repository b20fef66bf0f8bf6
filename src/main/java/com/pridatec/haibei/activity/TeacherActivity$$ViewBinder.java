/*
 * Wires TeacherActivity's annotated views and click handler to the inflated layout. bind looks up
 * each required view by id and casts it into the matching activity field. It also attaches a
 * debounced click listener that forwards to onViewClicked for the header-right, header-left and
 * search views. Those three clickable views are kept on the returned InnerUnbinder, which later
 * nulls the fields and detaches the listeners; unbind may run only once per bind.
 */
package com.pridatec.haibei.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class TeacherActivity$$ViewBinder<T extends TeacherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails here at bind
    // time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onViewClicked'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    unbinder.headerRightView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.morningTeacherRec = finder.castView(finder.findRequiredView(source, R.id.morningTeacherRec, "field 'morningTeacherRec'"), R.id.morningTeacherRec, "field 'morningTeacherRec'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.studentRec = finder.castView(finder.findRequiredView(source, R.id.studentRec, "field 'studentRec'"), R.id.studentRec, "field 'studentRec'");
    target.nestLl = finder.castView(finder.findRequiredView(source, R.id.nest_ll, "field 'nestLl'"), R.id.nest_ll, "field 'nestLl'");
    target.qianDaoLl = finder.castView(finder.findRequiredView(source, R.id.qiandao_ll, "field 'qianDaoLl'"), R.id.qiandao_ll, "field 'qianDaoLl'");
    // tvHeaderLeft has a click binding but no field, so it is looked up and never cast.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
    unbinder.headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TeacherActivity> implements Unbinder {
    private T target;

    View headerRightView;

    View headerLeftView;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Needs the three views stored during bind; detaching their listeners stops clicks reaching an
     * activity whose fields are now null.
     */
    protected void unbind(T target) {
      target.tvHeaderTitle = null;
      headerRightView.setOnClickListener(null);
      target.tvHeaderRight = null;
      target.morningTeacherRec = null;
      target.etName = null;
      target.studentRec = null;
      target.nestLl = null;
      target.qianDaoLl = null;
      headerLeftView.setOnClickListener(null);
      searchView.setOnClickListener(null);
    }
  }
}
