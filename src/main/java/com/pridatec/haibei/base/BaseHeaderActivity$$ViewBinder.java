/*
 * Connects BaseHeaderActivity's three header TextViews to their views by id and returns an
 * unbinder that clears them again.
 */
package com.pridatec.haibei.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class BaseHeaderActivity$$ViewBinder<T extends BaseHeaderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is absent from the layout, so every activity bound this
    // way needs all three header views.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "field 'tvHeaderLeft'");
    target.tvHeaderLeft = finder.castView(view, R.id.tvHeaderLeft, "field 'tvHeaderLeft'");
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  public static class InnerUnbinder<T extends BaseHeaderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields drops the activity's references to its header views. The method is
     * protected, so a subclassed unbinder can clear more.
     */
    protected void unbind(T target) {
      target.tvHeaderLeft = null;
      target.tvHeaderTitle = null;
      target.tvHeaderRight = null;
    }
  }
}
