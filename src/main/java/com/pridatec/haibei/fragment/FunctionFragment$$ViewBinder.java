/*
 * Hooks the four course tiles of a FunctionFragment's layout to its onClick. bind finds each
 * required view by id, gives it a debounced click listener that forwards the tapped view, and
 * keeps each view on the returned InnerUnbinder. No fragment fields are assigned. The only
 * teardown is detaching those four listeners, which unbind does once and refuses with an exception
 * on a repeat call.
 */
package com.pridatec.haibei.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class FunctionFragment$$ViewBinder<T extends FunctionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so each view can be saved on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fl_course_zaojiao, "method 'onClick'");
    unbinder.zaojiaoView = view;
    // DebouncingOnClickListener drops taps that come too close together and passes the rest to
    // doClick. The forwarded view lets onClick tell the tiles apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_course_tuojiao, "method 'onClick'");
    unbinder.tuojiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_course_youeryuan, "method 'onClick'");
    unbinder.youeryuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_course_no_develop, "method 'onClick'");
    unbinder.noDevelopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind; the null left behind is what the repeat check tests.
   */
  protected static class InnerUnbinder<T extends FunctionFragment> implements Unbinder {
    private T target;

    View zaojiaoView;

    View tuojiaoView;

    View youeryuanView;

    View noDevelopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the listeners are cleared, since the fragment has no bound view fields.
     */
    protected void unbind(T target) {
      zaojiaoView.setOnClickListener(null);
      tuojiaoView.setOnClickListener(null);
      youeryuanView.setOnClickListener(null);
      noDevelopView.setOnClickListener(null);
    }
  }
}
