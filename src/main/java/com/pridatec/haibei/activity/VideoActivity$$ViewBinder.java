/*
 * Binds VideoActivity's views with ButterKnife. bind looks up the player and its container by id
 * and stores them on the activity, then wires the back header view to onClick. The returned
 * unbinder later clears those fields and that click listener. Lookups run in order, so the first
 * missing view stops binding.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.jz_video, "field 'jzVideo'");
    target.jzVideo = finder.castView(view, R.id.jz_video, "field 'jzVideo'");
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'llVideoContainer'");
    target.llVideoContainer = finder.castView(view, R.id.ll_video_container, "field 'llVideoContainer'");
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onClick'");
    // Kept on the unbinder only so unbind can detach its click listener.
    unbinder.tvHeaderLeft = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not run onClick
    // twice.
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

  protected static class InnerUnbinder<T extends VideoActivity> implements Unbinder {
    private T target;

    View tvHeaderLeft;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.jzVideo = null;
      target.llVideoContainer = null;

      tvHeaderLeft.setOnClickListener(null);
    }
  }
}
