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

/**
 * Binds the layout views to the activity's fields and routes four of them to its onClick. ivVideo
 * is bound but gets no listener.
 */
public class SendCircleFriendActivity$$ViewBinder<T extends SendCircleFriendActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
      // findRequiredView throws if the id is missing from the layout, so every bound id must exist
      // in activity_send_circle_friend.
      View tvHeaderLeftView = finder.findRequiredView(source, R.id.tvHeaderLeft, "field 'tvHeaderLeft' and method 'onClick'");
      //May not be null. If it is expected to be null, use @Nullable
    target.tvHeaderLeft = finder.castView(tvHeaderLeftView, R.id.tvHeaderLeft, "field 'tvHeaderLeft'");
    // The view is kept here so that unbind can clear its listener later.
    unbinder.tvHeaderLeftView = tvHeaderLeftView;
    // The debouncing listener drops a repeat click that comes before the first one is handled.
    // This limits double sends from the header's send button.
    tvHeaderLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      //May not be null. If it is expected to be null, use @Nullable
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
      View tvHeaderRightView = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onClick'");
      //May not be null. If it is expected to be null, use @Nullable
    target.tvHeaderRight = finder.castView(tvHeaderRightView, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    unbinder.tvHeaderRightView = tvHeaderRightView;
    tvHeaderRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      //May not be null. If it is expected to be null, use @Nullable
    target.etIdea = finder.castView(finder.findRequiredView(source, R.id.et_idea, "field 'etIdea'"), R.id.et_idea, "field 'etIdea'");
      View tvLocationView = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
      //May not be null. If it is expected to be null, use @Nullable
    target.tvLocation = finder.castView(tvLocationView, R.id.tv_location, "field 'tvLocation'");
    unbinder.tvLocationView = tvLocationView;
    tvLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      View tvJurisdictionView = finder.findRequiredView(source, R.id.tv_jurisdiction, "field 'tvJurisdiction' and method 'onClick'");
      //May not be null. If it is expected to be null, use @Nullable
    target.tvJurisdiction = finder.castView(tvJurisdictionView, R.id.tv_jurisdiction, "field 'tvJurisdiction'");
    unbinder.tvJurisdictionView = tvJurisdictionView;
    tvJurisdictionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      //May not be null. If it is expected to be null, use @Nullable
    target.gridview = finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'gridview'"), R.id.gridview, "field 'gridview'");
      //May not be null. If it is expected to be null, use @Nullable
    target.ivVideo = finder.castView(finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'"), R.id.iv_video, "field 'ivVideo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SendCircleFriendActivity> implements Unbinder {
    private T target;

    View tvHeaderLeftView;

    View tvHeaderRightView;

    View tvLocationView;

    View tvJurisdictionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Bindings can be cleared only once. A second call throws because target is already null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every listener and field so that neither the views nor this binder keep the activity
     * reachable.
     */
    protected void unbind(T target) {
      tvHeaderLeftView.setOnClickListener(null);
      target.tvHeaderLeft = null;
      target.tvHeaderTitle = null;
      tvHeaderRightView.setOnClickListener(null);
      target.tvHeaderRight = null;
      target.etIdea = null;
      tvLocationView.setOnClickListener(null);
      target.tvLocation = null;
      tvJurisdictionView.setOnClickListener(null);
      target.tvJurisdiction = null;
      target.gridview = null;
      target.ivVideo = null;
    }
  }
}
