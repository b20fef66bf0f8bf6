/*
 * Binds and releases the four view fields of GridViewAdapter.ViewHolder for ButterKnife: three
 * ImageViews and one RelativeLayout. bind looks up each required id in the source and casts the
 * view to its field's type. It then returns an InnerUnbinder that holds the holder until unbind
 * clears those fields, which can be done once per binding.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class GridViewAdapter$ViewHolder$$ViewBinder<T extends GridViewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // The quoted field name goes into the error raised if the id is absent from the cell or the
    // view has the wrong type.
    target.imgPhoto = finder.castView(finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'"), R.id.img_photo, "field 'imgPhoto'");
    target.imgVideo = finder.castView(finder.findRequiredView(source, R.id.img_video, "field 'imgVideo'"), R.id.img_video, "field 'imgVideo'");
    target.rrGad = finder.castView(finder.findRequiredView(source, R.id.rr_gad, "field 'rrGad'"), R.id.rr_gad, "field 'rrGad'");
    target.imgDelete = finder.castView(finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'"), R.id.img_delete, "field 'imgDelete'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GridViewAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means that unbind has already run, so a repeated call throws instead of
      // silently passing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears the same four fields that bind set, so the holder releases the cell's views.
     */
    protected void unbind(T target) {
      target.imgPhoto = null;
      target.imgVideo = null;
      target.rrGad = null;
      target.imgDelete = null;
    }
  }
}
