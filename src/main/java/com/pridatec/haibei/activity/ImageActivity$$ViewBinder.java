/*
 * Binds ImageActivity's web_fangda view to its webFangda field and sends that view's clicks to
 * onViewClicked. It returns an unbinder that keeps the view so it can detach the listener later.
 * The public unbind may run once: a second call finds the target cleared and throws.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.webview.ChamWebView;

public class ImageActivity$$ViewBinder<T extends ImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);

    // view binding
    View view;
    // findRequiredView fails at bind time if the layout lacks web_fangda.
    view = finder.findRequiredView(source, R.id.web_fangda, "field 'webFangda' and method 'onViewClicked'");
    target.webFangda = finder.castView(view, R.id.web_fangda, "field 'webFangda'");
    unbinder.webFangdaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ImageActivity> implements Unbinder {
    private T target;

    View webFangdaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target marks the bindings as released, which the check above uses to reject
      // repeat calls.
      target = null;
    }

    protected void unbind(T target) {
      webFangdaView.setOnClickListener(null);
      target.webFangda = null;
    }
  }
}
