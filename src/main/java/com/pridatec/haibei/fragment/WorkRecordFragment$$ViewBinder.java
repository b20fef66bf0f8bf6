/*
 * Connects WorkRecordFragment's bound view fields to views found in a layout, and later detaches
 * them. bind looks up each required view by id, casts it to the field's declared type and assigns
 * it on the target. For the three clickable views it also installs a debouncing click listener
 * that forwards to target.onClick, and it records each of those views in an InnerUnbinder. The
 * returned unbinder must be called once to null every field and remove those listeners; a second
 * call throws.
 */
package com.pridatec.haibei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.views.KCalendar;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class WorkRecordFragment$$ViewBinder<T extends WorkRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the clickable views can be stored in it as they are found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error. castView then converts the view to the field's declared type,
    // RoundImageView here.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
    target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_des1, "field 'tvDes1'");
    target.tvDes1 = finder.castView(view, R.id.tv_des1, "field 'tvDes1'");
    view = finder.findRequiredView(source, R.id.ll_shangwu, "field 'llShangwu'");
    target.llShangwu = finder.castView(view, R.id.ll_shangwu, "field 'llShangwu'");
    view = finder.findRequiredView(source, R.id.ll_xiawu, "field 'llXiawu'");
    target.llXiawu = finder.castView(view, R.id.ll_xiawu, "field 'llXiawu'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.ll_empty_view, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.ll_empty_view, "field 'llEmptyView'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.iv_go_leave, "field 'ivGoLeave' and method 'onClick'");
    target.ivGoLeave = finder.castView(view, R.id.iv_go_leave, "field 'ivGoLeave'");
    // Keeping the view here lets unbind clear its listener after the target field has already been
    // nulled.
    unbinder.goLeaveView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // All three clickable views forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_leave_text, "field 'stvLeaveText'");
    target.stvLeaveText = finder.castView(view, R.id.stv_leave_text, "field 'stvLeaveText'");
    view = finder.findRequiredView(source, R.id.stv_leave_text1, "field 'stvLeaveText1'");
    target.stvLeaveText1 = finder.castView(view, R.id.stv_leave_text1, "field 'stvLeaveText1'");
    view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'ivEmptyView'");
    target.ivEmptyView = finder.castView(view, R.id.iv_empty_view, "field 'ivEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'");
    target.tvEmptyMsg = finder.castView(view, R.id.tv_empty_msg, "field 'tvEmptyMsg'");
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'iv_pre' and method 'onClick'");
    target.iv_pre = finder.castView(view, R.id.iv_pre, "field 'iv_pre'");
    unbinder.preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = finder.castView(view, R.id.iv_next, "field 'iv_next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.kcalendar, "field 'kCalendar'");
    target.kCalendar = finder.castView(view, R.id.kcalendar, "field 'kCalendar'");
    return unbinder;
  }

  /**
   * This is protected so a binder for a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound target plus the three views whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends WorkRecordFragment> implements Unbinder {
    private T target;

    View goLeaveView;

    View preView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a second unbind fails here
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target is what makes the check above catch a repeated call.
      target = null;
    }

    /**
     * Fields are nulled in the same order bind filled them. Listeners are removed from the stored
     * views so those views no longer call onClick on a fragment whose fields are null.
     */
    protected void unbind(T target) {
      target.ivImg = null;
      target.tvName = null;
      target.tvDes = null;
      target.ivImg1 = null;
      target.tvName1 = null;
      target.tvDes1 = null;
      target.llShangwu = null;
      target.llXiawu = null;
      target.llContainer = null;
      target.llEmptyView = null;
      goLeaveView.setOnClickListener(null);
      target.ivGoLeave = null;
      target.stvLeaveText = null;
      target.stvLeaveText1 = null;
      target.ivEmptyView = null;
      target.tvEmptyMsg = null;
      preView.setOnClickListener(null);
      target.iv_pre = null;
      nextView.setOnClickListener(null);
      target.iv_next = null;
      target.tv_date = null;
      target.kCalendar = null;
    }
  }
}
