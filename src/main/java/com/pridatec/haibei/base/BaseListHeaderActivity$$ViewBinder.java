/*
 * Extends the parent activity's binder. bind lets the parent bind its views first, then finds the
 * list's RecyclerView and SwipeRefreshLayout by id and stores them in the target. unbind clears
 * the parent's fields first, then these two. The cast in bind works because createUnbinder is
 * overridden here, so the parent's bind builds this class's InnerUnbinder.
 */
package com.pridatec.haibei.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;

public class BaseListHeaderActivity$$ViewBinder<T extends BaseListHeaderActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout has no such id, so any layout bound here must
    // contain both views.
    view = finder.findRequiredView(source, R.id.recyData, "field 'recyData'");
    target.recyData = finder.castView(view, R.id.recyData, "field 'recyData'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseListHeaderActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.recyData = null;
      target.swipeRefresh = null;
    }
  }
}
