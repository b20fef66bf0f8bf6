/*
 * Binds the friend-circle fragment's views by resource id and wires three of them to its onClick,
 * returning an unbinder that undoes both steps. bind looks up each required view and casts it into
 * the target's field. For each clickable view it also stores the view on the InnerUnbinder and
 * attaches a debouncing listener that forwards to target.onClick. unbind works once only: it
 * detaches the listeners through the stored views, nulls the fields, then drops the target so a
 * second call throws.
 */
package com.pridatec.haibei.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class FriendCircleFragment$$ViewBinder<T extends FriendCircleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // unbind later needs those references to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.recyData = finder.castView(finder.findRequiredView(source, R.id.recyData, "field 'recyData'"), R.id.recyData, "field 'recyData'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    // The description string names both the field and the click method, so a failed lookup reports
    // everything this view was needed for.
    view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onClick'");
    target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
    unbinder.rlCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditTextBody = finder.castView(finder.findRequiredView(source, R.id.editTextBodyLl, "field 'mEditTextBody'"), R.id.editTextBodyLl, "field 'mEditTextBody'");
    view = finder.findRequiredView(source, R.id.tv_no_read, "field 'tvNoRead' and method 'onClick'");
    target.tvNoRead = finder.castView(view, R.id.tv_no_read, "field 'tvNoRead'");
    unbinder.tvNoReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sendIv is bound only for its click and has no field on the target, so the view is kept only
    // on the unbinder.
    view = finder.findRequiredView(source, R.id.sendIv, "method 'onClick'");
    unbinder.sendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears bindings they add.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FriendCircleFragment> implements Unbinder {
    private T target;
    View rlCameraView;
    View sendIvView;
    View tvNoReadView;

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
     * Clears in the same order bind set things up; each stored view must be non-null here, which
     * bind guarantees by looking up every required view.
     */
    protected void unbind(T target) {
      target.recyData = null;
      target.swipeRefresh = null;
      rlCameraView.setOnClickListener(null);
      target.rlCamera = null;
      target.mEditTextBody = null;
      tvNoReadView.setOnClickListener(null);
      target.tvNoRead = null;
      sendIvView.setOnClickListener(null);
    }
  }
}
