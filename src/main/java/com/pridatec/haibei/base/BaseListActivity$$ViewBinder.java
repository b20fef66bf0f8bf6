/*
 * Connects BaseListActivity's RecyclerView and SwipeRefreshLayout to their views by id and returns
 * an unbinder that clears them.
 */
package com.pridatec.haibei.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if either id is absent, so the layout set in initView must contain
    // both views.
    view = finder.findRequiredView(source, R.id.recyData, "field 'recyData'");
    target.recyData = finder.castView(view, R.id.recyData, "field 'recyData'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BaseListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both view references so the activity no longer holds its list views.
     */
    protected void unbind(T target) {
      target.recyData = null;
      target.swipeRefresh = null;
    }
  }
}
