/*
 * Connects the two tab buttons and the header's back control to the record screen and sends all
 * three clicks to its single onClick(View) method. bind stores each button in its field and keeps
 * each clickable view in an InnerUnbinder. unbind later clears those listeners and fields, and it
 * can run only once.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class WorkRecordLeaveWorkRecordActivity$$ViewBinder<T extends WorkRecordLeaveWorkRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before any listener is attached, so each clickable view can be recorded
    // on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.stv_btn1, "field 'stvBtn1' and method 'onClick'");
    target.stvBtn1 = finder.castView(view, R.id.stv_btn1, "field 'stvBtn1'");
    unbinder.stvBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_btn2, "field 'stvBtn2' and method 'onClick'");
    target.stvBtn2 = finder.castView(view, R.id.stv_btn2, "field 'stvBtn2'");
    unbinder.stvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvHeaderLeft is bound only for its click and has no field on the activity, so the unbinder
    // keeps the only reference to it.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onClick'");
    unbinder.tvHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WorkRecordLeaveWorkRecordActivity> implements Unbinder {
    private T target;

    View stvBtn1View;

    View stvBtn2View;

    View tvHeaderLeft;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, so a repeated call fails here instead of clearing
      // the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each kept view's listener and clears the matching field, so the views no longer call
     * back into the activity.
     */
    protected void unbind(T target) {
      stvBtn1View.setOnClickListener(null);
      target.stvBtn1 = null;
      stvBtn2View.setOnClickListener(null);
      target.stvBtn2 = null;

      tvHeaderLeft.setOnClickListener(null);
    }
  }
}
