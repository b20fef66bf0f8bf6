/*
 * Binds MyTeacherActivity's views through Butter Knife's Finder and returns an unbinder that
 * undoes the binding. bind looks up each required view by id, casts it into the matching activity
 * field, and gives the left header view a debounced click listener that calls onViewClicked. The
 * returned InnerUnbinder keeps that view so unbind can detach the listener. unbind works once; a
 * second call throws.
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

public class MyTeacherActivity$$ViewBinder<T extends MyTeacherActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.expandablelistview = finder.castView(finder.findRequiredView(source, R.id.expandablelistview, "field \'expandablelistview\'"), R.id.expandablelistview, "field \'expandablelistview\'");
    View view;
    // The left header view is fetched once and used twice, as the tvHeaderLeft field and as the
    // click target.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "field \'tvHeaderLeft\' and method 'onViewClicked'");
    target.tvHeaderLeft = finder.castView(view, R.id.tvHeaderLeft, "field \'tvHeaderLeft\'");
    // The unbinder keeps its own reference so it can remove the listener after the activity's
    // field has been set to null.
    unbinder.headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field \'tvHeaderTitle\'"), R.id.tvHeaderTitle, "field \'tvHeaderTitle\'");
    target.tvHeaderRight = finder.castView(finder.findRequiredView(source, R.id.tvHeaderRight, "field \'tvHeaderRight\'"), R.id.tvHeaderRight, "field \'tvHeaderRight\'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyTeacherActivity> implements Unbinder {
    private T target;

    View headerLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this guard makes unbind a one-time call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.expandablelistview = null;
      headerLeftView.setOnClickListener(null);
      target.tvHeaderLeft = null;
      target.tvHeaderTitle = null;
      target.tvHeaderRight = null;
    }
  }
}
