/*
 * Wires the five views of a ZaoStudentAdapter.ViewHolder row to its fields and clears them again
 * later. bind finds each view by id in the source, casts it to the field's declared type and
 * returns an InnerUnbinder that holds the holder. unbind nulls all five fields and may run only
 * once.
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

public class ZaoStudentAdapter$ViewHolder$$ViewBinder<T extends ZaoStudentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when an id is missing from item_student, and castView throws when
    // the view does not fit its field. imgHead must be a RoundImageView, cha an ImageView and the
    // other three TextViews.
    target.imgHead = finder.castView(finder.<View>findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
    target.stuName = finder.castView(finder.<View>findRequiredView(source, R.id.stu_name, "field 'stuName'"), R.id.stu_name, "field 'stuName'");
    target.vip = finder.castView(finder.<View>findRequiredView(source, R.id.vip, "field 'vip'"), R.id.vip, "field 'vip'");
    target.qiandao = finder.castView(finder.<View>findRequiredView(source, R.id.qiandao, "field 'qiandao'"), R.id.qiandao, "field 'qiandao'");
    target.cha = finder.castView(finder.<View>findRequiredView(source, R.id.cha, "field 'cha'"), R.id.cha, "field 'cha'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ZaoStudentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once the first unbind has nulled the target, any second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind set.
     */
    protected void unbind(T target) {
      target.imgHead = null;
      target.stuName = null;
      target.vip = null;
      target.qiandao = null;
      target.cha = null;
    }
  }
}
