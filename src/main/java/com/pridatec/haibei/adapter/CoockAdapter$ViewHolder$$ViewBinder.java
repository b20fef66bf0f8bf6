/*
 * Binds CoockAdapter.ViewHolder's photo, name, count text and nested kuang_rec list to the row
 * views by id. bind uses findRequiredView, which fails with the quoted field name when an id is
 * absent, and then casts each view to its field's type. The returned unbinder clears all four
 * fields.
 */
package com.pridatec.haibei.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.RoundImageView;

public class CoockAdapter$ViewHolder$$ViewBinder<T extends CoockAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The R.id constants are shared with ClockListAdapter's binder because both inflate
    // item_clock.
    view = finder.findRequiredView(source, R.id.colick_img, "field 'colickImg'");
    target.colickImg = finder.castView(view, R.id.colick_img, "field 'colickImg'");
    view = finder.findRequiredView(source, R.id.clock_name, "field 'clockName'");
    target.clockName = finder.castView(view, R.id.clock_name, "field 'clockName'");
    view = finder.findRequiredView(source, R.id.clock_count, "field 'clockCount'");
    target.clockCount = finder.castView(view, R.id.clock_count, "field 'clockCount'");
    view = finder.findRequiredView(source, R.id.kuang_rec, "field 'kuangRec'");
    target.kuangRec = finder.castView(view, R.id.kuang_rec, "field 'kuangRec'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CoockAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is cleared right after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field bound above is set back to null here.
     */
    protected void unbind(T target) {
      target.colickImg = null;
      target.clockName = null;
      target.clockCount = null;
      target.kuangRec = null;
    }
  }
}
