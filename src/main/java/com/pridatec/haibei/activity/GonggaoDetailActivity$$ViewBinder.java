/*
 * Binds the announcement-detail screen's views and click handlers onto the activity, after the
 * header views handled by the base binder, and returns an unbinder that undoes both. Each lookup
 * goes through findRequiredView, so a layout missing any of these ids fails at bind time instead
 * of leaving a null field. Four views send their clicks to the single onClick method. The unbinder
 * keeps those four views so it can detach their listeners later, so unbind must follow a
 * successful bind.
 */
package com.pridatec.haibei.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class GonggaoDetailActivity$$ViewBinder<T extends GonggaoDetailActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only when the base bind builds its unbinder through createUnbinder, which
    // this class overrides to return the subclass with the extra view slots.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    // view binding
    target.recyData = finder.castView(finder.findRequiredView(source, R.id.recyData, "field 'recyData'"), R.id.recyData, "field 'recyData'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    View view;
    view = finder.findRequiredView(source, R.id.st_zan_num, "field 'stZanNum' and method 'onClick'");
    target.stZanNum = finder.castView(view, R.id.st_zan_num, "field 'stZanNum'");
    unbinder.stZanNumView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ivZan = finder.castView(finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'"), R.id.iv_zan, "field 'ivZan'");
    // st_send_comment and fl_zan have no field on the activity; only their views are kept here so
    // unbind can clear their listeners.
    view = finder.findRequiredView(source, R.id.st_send_comment, "method 'onClick'");
    unbinder.sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_zan, "method 'onClick'");
    unbinder.zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GonggaoDetailActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    View stZanNumView;
    View shareView;
    View sendCommentView;
    View zanView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base bindings are released first; then this screen's listeners are detached and its fields
      // nulled, so the views no longer hold the activity through them.
      super.unbind(target);

      target.recyData = null;
      target.swipeRefresh = null;
      stZanNumView.setOnClickListener(null);
      target.stZanNum = null;
      shareView.setOnClickListener(null);
      target.ivShare = null;
      target.ivZan = null;
      sendCommentView.setOnClickListener(null);
      zanView.setOnClickListener(null);

    }
  }
}
