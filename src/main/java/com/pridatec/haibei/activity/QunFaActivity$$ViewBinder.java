/*
 * Binds the views of the group-send screen by their layout ids into the fields of QunFaActivity,
 * and routes clicks on the left button, the right button and the recipient label to its
 * onViewClicked. bind looks up each view, which must exist, assigns it to its field and attaches a
 * debouncing click listener to the three clickable views. It also keeps those three views in the
 * returned unbinder. unbind uses them to detach the listeners before it nulls the activity fields,
 * and unbind may run only once.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.photopicker.NoScrollGridView;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

public class QunFaActivity$$ViewBinder<T extends QunFaActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as it is
        // bound; unbind later needs those views.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    unbinder.tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_jurisdiction, "field 'tvJurisdiction' and method 'onViewClicked'");
    target.tvJurisdiction = finder.castView(view, R.id.tv_jurisdiction, "field 'tvJurisdiction'");
    unbinder.tvJurisdictionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridview = finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'gridview'"), R.id.gridview, "field 'gridview'");
    target.ivVideo = finder.castView(finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'"), R.id.iv_video, "field 'ivVideo'");
    // tvLeft has no field on the activity, so only the unbinder holds it, to clear its listener.
    view = finder.findRequiredView(source, R.id.tvLeft, "method 'onViewClicked'");
    unbinder.tvLeftView = view;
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

  /**
   * Holds the target and the clicked views so that unbind can release them without looking
   * anything up again.
   */
  protected static class InnerUnbinder<T extends QunFaActivity> implements Unbinder {
    private T target;

    View tvRightView;

    View tvJurisdictionView;

    View tvLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws, so callers must unbind exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the stored views as well as the fields being nulled, so the views
     * stop calling back into the activity.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      tvRightView.setOnClickListener(null);
      target.tvRight = null;
      target.etContent = null;
      tvJurisdictionView.setOnClickListener(null);
      target.tvJurisdiction = null;
      target.gridview = null;
      target.ivVideo = null;
      tvLeftView.setOnClickListener(null);
    }
  }
}
