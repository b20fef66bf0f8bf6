/*
 * Wires the conversation screen's views into its target. The header title view is stored in
 * tvHeaderTitle, and the left and right header views get debouncing click listeners that pass the
 * clicked view to target.onClick. The returned InnerUnbinder keeps both clickable views so that
 * unbind can clear their listeners and the title field.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class RongYunConversationActivity$$ViewBinder<T extends RongYunConversationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onClick'");
    unbinder.headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "method 'onClick'");
    unbinder.headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder, whose unbind(T) then runs from
   * unbind().
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * unbind() works only once: it clears the bindings through unbind(T) and then nulls target, so a
   * second call throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends RongYunConversationActivity> implements Unbinder {
    private T target;

    View headerLeftView;

    View headerRightView;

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
      target.tvHeaderTitle = null;

      headerLeftView.setOnClickListener(null);
      headerRightView.setOnClickListener(null);
    }
  }
}
