/*
 * Binds the add-secondary-account screen's views from the inflated layout into the activity's
 * fields and sends clicks on three views to its single onViewClicked handler. For each id, bind
 * finds the view with the Finder and casts it to the field's type. For each clickable view, it
 * also keeps the view on the unbinder so its listener can be removed later. The returned unbinder
 * works once: it nulls the fields and detaches the listeners, and a second unbind throws.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class AddCounTermarActivity$$ViewBinder<T extends com.pridatec.haibei.activity.AddCounTermarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.my_account_phone, "field 'myAccountPhone'");
    target.myAccountPhone = finder.castView(view, R.id.my_account_phone, "field 'myAccountPhone'");
    view = finder.findRequiredView(source, R.id.my_account_name, "field 'myAccountName'");
    target.myAccountName = finder.castView(view, R.id.my_account_name, "field 'myAccountName'");
    // This id serves both a field and the click method, so the description names both uses.
    view = finder.findRequiredView(source, R.id.my_account_choose, "field 'myAccountChoose' and method 'onViewClicked'");
    target.myAccountChoose = finder.castView(view, R.id.my_account_choose, "field 'myAccountChoose'");
    unbinder.myAccountChooseView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick forwards the
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    view = finder.findRequiredView(source, R.id.myAccountLl, "field 'myAccountLl'");
    target.myAccountLl = finder.castView(view, R.id.myAccountLl, "field 'myAccountLl'");
    // The back button has no field. Only its view reference is kept, so unbind can clear its
    // listener.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
    unbinder.tvHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_sure, "method 'onViewClicked'");
    unbinder.mySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that got a click listener, because those listeners must be
   * cleared separately from the fields.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.AddCounTermarActivity> implements Unbinder {
    private T target;

    View myAccountChooseView;

    View tvHeaderLeftView;

    View mySureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call fails here instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching the listeners stops these views from calling back into the activity after the
     * bindings are cleared.
     */
    protected void unbind(T target) {
      target.tvHeaderTitle = null;
      target.myAccountPhone = null;
      target.myAccountName = null;
      myAccountChooseView.setOnClickListener(null);
      target.myAccountChoose = null;
      target.tvHeaderRight = null;
      target.myAccountLl = null;
      tvHeaderLeftView.setOnClickListener(null);
      mySureView.setOnClickListener(null);
    }
  }
}
