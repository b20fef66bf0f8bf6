/*
 * Wires the conversation list screen. relativeLayout and the add image view are stored in the
 * target's fields; the add view's debouncing click listener calls onViewClicked, and the left
 * header view's listener calls onClick with no argument. The returned InnerUnbinder keeps both
 * clickable views so that unbind can clear their listeners and null the two fields.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class RongYunConversationListActivity$$ViewBinder<T extends RongYunConversationListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.relativeLayout = finder.castView(finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'"), R.id.relativeLayout, "field 'relativeLayout'");
    View view;
    // The add view is both a bound field and a click target, so one lookup serves both, with a
    // description naming the field and the method.
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onClick'");
    unbinder.headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * unbind() works only once: after clearing through unbind(T) it nulls target, so any second call
   * throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends RongYunConversationListActivity> implements Unbinder {
    private T target;

    View addView;

    View headerLeftView;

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
      target.relativeLayout = null;


      addView.setOnClickListener(null);
      target.add = null;

      headerLeftView.setOnClickListener(null);
    }
  }
}
