/*
 * Fills the four view fields of SwitchBabyAdapter.ViewHolder by id and returns an unbinder that
 * clears them again. bind looks up each id in source through the Finder, which fails when the id
 * is absent, and casts the view to the field's type; the quoted field name goes into that
 * failure's message. unbind may run once: it nulls the four fields and then its own target, so a
 * second call throws IllegalStateException.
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

public class SwitchBabyAdapter$ViewHolder$$ViewBinder<T extends SwitchBabyAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.babyHead = finder.castView(finder.findRequiredView(source, R.id.baby_head, "field 'babyHead'"), R.id.baby_head, "field 'babyHead'");
    target.babyName = finder.castView(finder.findRequiredView(source, R.id.baby_name, "field 'babyName'"), R.id.baby_name, "field 'babyName'");
    target.qiehuan = finder.castView(finder.findRequiredView(source, R.id.qiehuan, "field 'qiehuan'"), R.id.qiehuan, "field 'qiehuan'");
    target.imgQieHuan = finder.castView(finder.findRequiredView(source, R.id.img_qiehuan, "field 'imgQieHuan'"), R.id.img_qiehuan, "field 'imgQieHuan'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SwitchBabyAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.babyHead = null;
      target.babyName = null;
      target.qiehuan = null;
      target.imgQieHuan = null;
    }
  }
}
