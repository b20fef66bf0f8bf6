/*
 * Connects MyStudentActivity's list, title and right-header fields to its layout and sends clicks
 * on the left header view to onViewClicked. The left header has no field of its own, so bind keeps
 * it only in the returned unbinder, which needs it to remove the listener. unbind clears the three
 * fields and that listener, and throws if called a second time.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class MyStudentActivity$$ViewBinder<T extends com.pridatec.haibei.activity.MyStudentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.studentExlistView = finder.castView(finder.findRequiredView(source, R.id.student_exlistView, "field 'studentExlistView'"), R.id.student_exlistView, "field 'studentExlistView'");
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderRight = finder.castView(finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight'"), R.id.tvHeaderRight, "field 'tvHeaderRight'");
    // Looked up only for its click, so the description names the method and no field.
    unbinder.headerLeftView = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
    // The debouncing listener drops a click arriving before the previous one has been processed,
    // so one tap finishes the activity once.
    unbinder.headerLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.MyStudentActivity> implements Unbinder {
    private T target;

    View headerLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed through the saved header view, since the activity holds no field for
     * it.
     */
    protected void unbind(T target) {
      target.studentExlistView = null;
      target.tvHeaderTitle = null;
      target.tvHeaderRight = null;
      headerLeftView.setOnClickListener(null);
    }
  }
}
