/*
 * Wires a FriendCircleMsgFragment to its views: bind looks up four views by id and stores three of
 * them, plus the unread badge, in the fragment's fields. It also gives the badge and the send view
 * debounced click listeners that both forward to the fragment's onClick. The returned
 * InnerUnbinder keeps those two clicked views so unbind can detach their listeners and null the
 * fragment's view fields. Unbind works once per bind; a second call finds the target already
 * cleared and throws.
 */
package com.pridatec.haibei.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class FriendCircleMsgFragment$$ViewBinder<T extends FriendCircleMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.recyData = finder.castView(finder.findRequiredView(source, R.id.recyData, "field 'recyData'"), R.id.recyData, "field 'recyData'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    target.mEditTextBody = finder.castView(finder.findRequiredView(source, R.id.editTextBodyLl, "field 'mEditTextBody'"), R.id.editTextBodyLl, "field 'mEditTextBody'");
    // The description string names both the field and the handler, so a missing view is reported
    // by what needed it.
    view = finder.findRequiredView(source, R.id.tv_no_read, "field 'tvNoRead' and method 'onClick'");
    target.tvNoRead = finder.castView(view, R.id.tv_no_read, "field 'tvNoRead'");
    unbinder.tvNoReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send view has only a click handler and no field, so it is found but neither cast nor
    // stored on the fragment.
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FriendCircleMsgFragment> implements Unbinder {
    private T target;

    View tvNoReadView;

    View sendIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat unbind throws here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyData = null;
      target.swipeRefresh = null;
      target.mEditTextBody = null;
      // The unbinder's own references are used to clear listeners, because the send view was never
      // stored on the fragment.
      tvNoReadView.setOnClickListener(null);
      target.tvNoRead = null;
      sendIvView.setOnClickListener(null);
    }
  }
}
