/*
 * Binds the student selection page's list, its right header text and both header click handlers.
 * Clicks pass through debouncing listeners that call target.onClick. The returned unbinder keeps
 * both header views so it can detach their listeners. It throws if unbind is called a second time.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class CircleStudentSelectActivity$$ViewBinder<T extends CircleStudentSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any view is bound, so each clickable view can be recorded on it right away.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyData = finder.castView(finder.findRequiredView(source, R.id.recyData, "field 'recyData'"), R.id.recyData, "field 'recyData'");
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onClick'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    unbinder.tvHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left header is bound only for clicks; the target has no field for it.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onClick'");
    unbinder.tvHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CircleStudentSelectActivity> implements Unbinder {
    private T target;

    View tvHeaderRightView;

    View tvHeaderLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyData = null;
      // Listeners are removed through the saved views; the field alone could not reach the left
      // header.
      tvHeaderRightView.setOnClickListener(null);
      target.tvHeaderRight = null;
      tvHeaderLeftView.setOnClickListener(null);
    }
  }
}
