/*
 * Wires UpdateActivity's annotated views and clicks to its layout. bind finds each required view
 * by id and casts it into the matching field. It also attaches debounced listeners that forward to
 * onViewClicked for my_account_choose, tvHeaderLeft and my_account_update. The clickable views are
 * recorded on the returned InnerUnbinder, so a single unbind can null the fields and detach those
 * listeners.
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

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderRight = finder.castView(finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight'"), R.id.tvHeaderRight, "field 'tvHeaderRight'");
    target.myAccountPhone = finder.castView(finder.findRequiredView(source, R.id.my_account_phone, "field 'myAccountPhone'"), R.id.my_account_phone, "field 'myAccountPhone'");
    target.myAccountName = finder.castView(finder.findRequiredView(source, R.id.my_account_name, "field 'myAccountName'"), R.id.my_account_name, "field 'myAccountName'");
    View view;
    // my_account_choose is both a field and a click target, so the found view is cast into
    // myAccountChoose and is also kept on the unbinder.
    view = finder.findRequiredView(source, R.id.my_account_choose, "field 'myAccountChoose' and method 'onViewClicked'");
    target.myAccountChoose = finder.castView(view, R.id.my_account_choose, "field 'myAccountChoose'");
    unbinder.myAccountChooseView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myAccountLl = finder.castView(finder.findRequiredView(source, R.id.myAccountLl, "field 'myAccountLl'"), R.id.myAccountLl, "field 'myAccountLl'");
    // tvHeaderLeft and my_account_update have click bindings only and are never stored as activity
    // fields.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
    unbinder.tvHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_update, "method 'onViewClicked'");
    unbinder.myAccountUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UpdateActivity> implements Unbinder {
    private T target;

    View myAccountChooseView;

    View tvHeaderLeftView;

    View myAccountUpdateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, since target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Uses the three views stored during bind; detaching their listeners stops clicks reaching an
     * activity whose fields are now null.
     */
    protected void unbind(T target) {
      target.tvHeaderTitle = null;
      target.tvHeaderRight = null;
      target.myAccountPhone = null;
      target.myAccountName = null;
      myAccountChooseView.setOnClickListener(null);
      target.myAccountChoose = null;
      target.myAccountLl = null;
      tvHeaderLeftView.setOnClickListener(null);
      myAccountUpdateView.setOnClickListener(null);
    }
  }
}
