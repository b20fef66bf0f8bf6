/*
 * Attaches the views and click handlers of the activity detail screen to an ActivityDetailActivity
 * and detaches them again. bind lets the parent binder handle the header first, then looks up each
 * required view by id, casts it into the matching field of the target, and hooks the submit button
 * and the header's right-hand view to target.onClick and target.onShareClick. The unbinder it
 * returns keeps those two clickable views, so unbind can remove their listeners while nulling the
 * fields.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.pridatec.mclibrary.views.shape.ShapeTextView;
import com.youth.banner.Banner;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder, which the
    // parent's bind builds. The views stored into it here are the ones unbind needs later.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    
    View view;
    // The description names both the field and the method that depend on this id, so a layout
    // lacking the view fails with a message that points at them.
    view = finder.findRequiredView(source, R.id.stv_submit, "field 'stvSubmit' and method 'onClick'");
    target.stvSubmit = finder.castView(view, R.id.stv_submit, "field 'stvSubmit'");
    unbinder.stvSubmitView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onClick once rather than sending two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.tvActivityTitle = finder.castView(finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'"), R.id.tv_activity_title, "field 'tvActivityTitle'");
    target.tvLastNum = finder.castView(finder.findRequiredView(source, R.id.tv_last_num, "field 'tvLastNum'"), R.id.tv_last_num, "field 'tvLastNum'");
    target.tvActivityStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_activity_start_time, "field 'tvActivityStartTime'"), R.id.tv_activity_start_time, "field 'tvActivityStartTime'");
    target.tvYuyueNum = finder.castView(finder.findRequiredView(source, R.id.tv_yuyue_num, "field 'tvYuyueNum'"), R.id.tv_yuyue_num, "field 'tvYuyueNum'");
    target.tvActivityJoinEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_activity_join_end_time, "field 'tvActivityJoinEndTime'"), R.id.tv_activity_join_end_time, "field 'tvActivityJoinEndTime'");
    target.recyData = finder.castView(finder.findRequiredView(source, R.id.recyData, "field 'recyData'"), R.id.recyData, "field 'recyData'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.progressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    // The header's right view is looked up only for its click handler, so no target field is set.
    // It is kept in the unbinder solely so its listener can be cleared.
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "method 'onShareClick'");
    unbinder.tvHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Extends the parent unbinder so that a single unbind call clears both the header bindings and
   * this screen's.
   */
  protected static class InnerUnbinder<T extends ActivityDetailActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    View stvSubmitView;

    View tvHeaderRightView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent cleanup runs first. The two listeners are then removed because they capture target,
      // and leaving them on the views would keep the activity reachable.
      super.unbind(target);
      stvSubmitView.setOnClickListener(null);
      target.stvSubmit = null;
      target.banner = null;
      target.tvActivityTitle = null;
      target.tvLastNum = null;
      target.tvActivityStartTime = null;
      target.tvYuyueNum = null;
      target.tvActivityJoinEndTime = null;
      target.recyData = null;
      target.webView = null;
      target.progressbar = null;
      tvHeaderRightView.setOnClickListener(null);
    }
  }
}
