/*
 * Binds the three views of a TruanListAdapter.ViewHolder row to its fields and clears them again
 * later. bind finds each view by id in the source, casts it to the field type and returns an
 * InnerUnbinder that keeps the holder. unbind sets those fields back to null and may be called
 * only once.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.RoundImageView;

public class TruanListAdapter$ViewHolder$$ViewBinder<T extends TruanListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the row layout, and castView throws if the
    // view is not of the field type, so all three ids and types must stay in the layout.
    target.kuangImg = finder.castView(finder.<View>findRequiredView(source, R.id.kuang_img, "field 'kuangImg'"), R.id.kuang_img, "field 'kuangImg'");
    target.kuangName = finder.castView(finder.<View>findRequiredView(source, R.id.kuang_name, "field 'kuangName'"), R.id.kuang_name, "field 'kuangName'");
    target.kuangCount = finder.castView(finder.<View>findRequiredView(source, R.id.kuang_count, "field 'kuangCount'"), R.id.kuang_count, "field 'kuangCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TruanListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind drops the target reference, so a second call throws here instead of
      // nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.kuangImg = null;
      target.kuangName = null;
      target.kuangCount = null;
    }
  }
}
