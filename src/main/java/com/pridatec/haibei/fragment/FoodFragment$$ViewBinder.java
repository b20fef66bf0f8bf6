/*
 * Fills FoodFragment's recyData list and flContainer frame from a layout source, then clears them
 * again. bind fails through findRequiredView if either id is missing. No listeners are attached,
 * so the unbinder only has to null the two fields. unbind may run once; because target is nulled
 * after the first call, a second call throws IllegalStateException.
 */
package com.pridatec.haibei.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class FoodFragment$$ViewBinder<T extends FoodFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyData = finder.castView(finder.findRequiredView(source, R.id.recyData, "field 'recyData'"), R.id.recyData, "field 'recyData'");
    target.flContainer = finder.castView(finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'"), R.id.fl_container, "field 'flContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FoodFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields drops the fragment's references to views that are no longer shown.
     */
    protected void unbind(T target) {
      target.recyData = null;
      target.flContainer = null;
    }
  }
}
