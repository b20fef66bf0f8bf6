/*
 * Binds SelectActivity's list and refresh-layout fields to views looked up by id in the given
 * source. It also routes clicks on four more views to the activity's onViewClicked through
 * debouncing listeners. The click-only views are kept on the returned InnerUnbinder, so that a
 * single unbind call can detach their listeners and null the fields. A second unbind call is
 * refused.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectActivity$$ViewBinder<T extends SelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so each click view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description text names this binding in the failure raised when source holds no view with
    // this id.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.smLayout = finder.castView(finder.findRequiredView(source, R.id.smLayout, "field 'smLayout'"), R.id.smLayout, "field 'smLayout'");
    // The activity has no field for these click-only views, so the unbinder keeps them for unbind.
    unbinder.tvLeftView = finder.findRequiredView(source, R.id.tvLeft, "method 'onViewClicked'");
    unbinder.tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.tvRightView = finder.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
    unbinder.tvRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.selectAllView = finder.findRequiredView(source, R.id.select_All, "method 'onViewClicked'");
    unbinder.selectAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.butNextView = finder.findRequiredView(source, R.id.but_next, "method 'onViewClicked'");
    unbinder.butNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectActivity> implements Unbinder {
    private T target;

    View tvLeftView;

    View tvRightView;

    View selectAllView;

    View butNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what lets the check above refuse a repeated unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.smLayout = null;

      // Each anonymous listener captures target, so clearing them stops these views from holding
      // the activity.
      tvLeftView.setOnClickListener(null);

      tvRightView.setOnClickListener(null);

      selectAllView.setOnClickListener(null);

      butNextView.setOnClickListener(null);
    }
  }
}
