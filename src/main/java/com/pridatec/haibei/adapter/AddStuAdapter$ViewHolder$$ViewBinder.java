/*
 * Binds the four views of an AddStuAdapter.ViewHolder row by resource id and returns an unbinder
 * that clears them again. bind looks up and casts each view into the holder's fields. The
 * InnerUnbinder keeps the holder until unbind() nulls every field, and it allows only one unbind
 * per bind.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class AddStuAdapter$ViewHolder$$ViewBinder<T extends AddStuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it holds the same target whose fields are
    // filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required, so a layout without one of these ids fails here instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.addstu_name, "field 'addstuName'");
    target.addstuName = finder.castView(view, R.id.addstu_name, "field 'addstuName'");
    view = finder.findRequiredView(source, R.id.qianyue_vip, "field 'qianyueVip'");
    target.qianyueVip = finder.castView(view, R.id.qianyue_vip, "field 'qianyueVip'");
    view = finder.findRequiredView(source, R.id.addstu_phone, "field 'addstuPhone'");
    target.addstuPhone = finder.castView(view, R.id.addstu_phone, "field 'addstuPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AddStuAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call fails because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer keeps the holder alive.
      target = null;
    }

    protected void unbind(T target) {
      target.check = null;
      target.addstuName = null;
      target.qianyueVip = null;
      target.addstuPhone = null;
    }
  }
}
