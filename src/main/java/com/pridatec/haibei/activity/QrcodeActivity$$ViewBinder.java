/*
 * Binds the five profile and QR-code views of QrcodeActivity from its layout onto the activity's
 * fields, after the header views inherited from BaseHeaderActivity are bound, and clears those
 * same fields again on unbind.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.pridatec.mclibrary.views.RoundImageView;

public class QrcodeActivity$$ViewBinder<T extends QrcodeActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The superclass binds the shared header views first and returns the unbinder made by
    // createUnbinder, which is why the cast holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // ButterKnife's findRequiredView throws if the layout lacks this id, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    return unbinder;
  }

  /**
   * Overriding this makes super.bind return the subclass unbinder, so unbinding also clears the
   * fields bound here.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QrcodeActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The superclass clears the header fields first, then the five fields bound above are
      // released.
      super.unbind(target);

      target.ivAvater = null;
      target.tvName = null;
      target.tvClassName = null;
      target.ivQrcode = null;
      target.ivSex = null;
    }
  }
}
