/*
 * Binds ClockListAdapter.ViewHolder's six fields to the row's views: the photo, the name and
 * status text, and the three status images. bind looks up each id with findRequiredView, which
 * fails with the quoted field name if the layout lacks it, then casts the view to the field's
 * type. The returned InnerUnbinder later clears all six fields.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.RoundImageView;

public class ClockListAdapter$ViewHolder$$ViewBinder<T extends ClockListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The order of these lookups does not matter; each pair fills exactly one field.
    view = finder.findRequiredView(source, R.id.colick_img, "field 'colickImg'");
    target.colickImg = finder.castView(view, R.id.colick_img, "field 'colickImg'");
    view = finder.findRequiredView(source, R.id.clock_name, "field 'clockName'");
    target.clockName = finder.castView(view, R.id.clock_name, "field 'clockName'");
    view = finder.findRequiredView(source, R.id.clock_count, "field 'clockCount'");
    target.clockCount = finder.castView(view, R.id.clock_count, "field 'clockCount'");
    view = finder.findRequiredView(source, R.id.img_zhunshi, "field 'imgZhunshi'");
    target.imgZhunshi = finder.castView(view, R.id.img_zhunshi, "field 'imgZhunshi'");
    view = finder.findRequiredView(source, R.id.img_qingjia, "field 'imgQingjia'");
    target.imgQingjia = finder.castView(view, R.id.img_qingjia, "field 'imgQingjia'");
    view = finder.findRequiredView(source, R.id.img_chidao, "field 'imgChidao'");
    target.imgChidao = finder.castView(view, R.id.img_chidao, "field 'imgChidao'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClockListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses of the unbinder can override this to clear extra fields, and it should null every
     * field bound above.
     */
    protected void unbind(T target) {
      target.colickImg = null;
      target.clockName = null;
      target.clockCount = null;
      target.imgZhunshi = null;
      target.imgQingjia = null;
      target.imgChidao = null;
    }
  }
}
