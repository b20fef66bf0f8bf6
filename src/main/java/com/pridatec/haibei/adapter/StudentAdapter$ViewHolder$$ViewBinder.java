/*
 * Fills the five view fields of StudentAdapter.ViewHolder by id and returns an unbinder that
 * clears them again. bind looks up each id in source through the Finder, which fails when the id
 * is absent, and casts the view to the field's type; the quoted field name goes into that
 * failure's message. unbind may run once: it nulls all five fields and then its own target, so a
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

public class StudentAdapter$ViewHolder$$ViewBinder<T extends StudentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.imgHead = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
    target.stuName = finder.castView(finder.findRequiredView(source, R.id.stu_name, "field 'stuName'"), R.id.stu_name, "field 'stuName'");
    target.vip = finder.castView(finder.findRequiredView(source, R.id.vip, "field 'vip'"), R.id.vip, "field 'vip'");
    target.qiandao = finder.castView(finder.findRequiredView(source, R.id.qiandao, "field 'qiandao'"), R.id.qiandao, "field 'qiandao'");
    target.cha = finder.castView(finder.findRequiredView(source, R.id.cha, "field 'cha'"), R.id.cha, "field 'cha'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StudentAdapter.ViewHolder> implements Unbinder {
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
      target.imgHead = null;
      target.stuName = null;
      target.vip = null;
      target.qiandao = null;
      target.cha = null;
    }
  }
}
