/*
 * Connects MyNameCardActivity's view fields to the views in its layout and routes clicks on the
 * back, phone and submit views to its onClick. bind looks up each required view by id and casts it
 * into the matching field. For the three clickable views it also keeps the view in the returned
 * unbinder and installs a debouncing listener. The unbinder later detaches those three listeners
 * and nulls all twelve fields. Calling unbind a second time throws, so each bind pairs with
 * exactly one unbind.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class MyNameCardActivity$$ViewBinder<T extends com.pridatec.haibei.activity.MyNameCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text is used in the error raised when no view with this id exists in source.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // Kept here so unbind can still reach the view to clear its listener after target.tvLeft has
    // been nulled.
    unbinder.leftView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been processed, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step and need no slot in the
    // unbinder.
    target.rvStudentPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_student_photo, "field 'rvStudentPhoto'"), R.id.rv_student_photo, "field 'rvStudentPhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvGuomin = finder.castView(finder.findRequiredView(source, R.id.tv_guomin, "field 'tvGuomin'"), R.id.tv_guomin, "field 'tvGuomin'");
    target.llGuominConainer = finder.castView(finder.findRequiredView(source, R.id.ll_guomin_conainer, "field 'llGuominConainer'"), R.id.ll_guomin_conainer, "field 'llGuominConainer'");
    target.tvDiquTitle = finder.castView(finder.findRequiredView(source, R.id.tv_diqu_title, "field 'tvDiquTitle'"), R.id.tv_diqu_title, "field 'tvDiquTitle'");
    target.tvDiqu = finder.castView(finder.findRequiredView(source, R.id.tv_diqu, "field 'tvDiqu'"), R.id.tv_diqu, "field 'tvDiqu'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    unbinder.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_submit, "field 'stvSubmit' and method 'onClick'");
    target.stvSubmit = finder.castView(view, R.id.stv_submit, "field 'stvSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate method so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the three views that got listeners, which is all that is needed to undo
   * bind.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.MyNameCardActivity> implements Unbinder {
    private T target;

    View leftView;

    View phoneView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the one-shot flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the saved views rather than the target fields, because those
     * fields are nulled in this same method.
     */
    protected void unbind(T target) {
      leftView.setOnClickListener(null);
      target.tvLeft = null;
      target.rvStudentPhoto = null;
      target.tvName = null;
      target.ivSex = null;
      target.tvClassName = null;
      target.tvBirthday = null;
      target.tvGuomin = null;
      target.llGuominConainer = null;
      target.tvDiquTitle = null;
      target.tvDiqu = null;
      phoneView.setOnClickListener(null);
      target.tvPhone = null;
      submitView.setOnClickListener(null);
      target.stvSubmit = null;
    }
  }
}
