/*
 * Binds seven fields of SendCircleFriendActivityOld to views found by id in the given source. Four
 * of those views also get debouncing listeners that forward clicks to the activity's onClick. Each
 * clickable view is looked up once, then used both for its field and as the unbinder's own
 * reference. Unbind removes the four listeners and nulls all seven fields, and a second call is
 * refused.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

public class SendCircleFriendActivityOld$$ViewBinder<T extends SendCircleFriendActivityOld> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.pictureGridView = finder.castView(finder.findRequiredView(source, R.id.picture_gridView, "field 'pictureGridView'"), R.id.picture_gridView, "field 'pictureGridView'");
    // One local is reused for each view that serves as both a field and a click source.
    View view;
    // The description names both the field and the method, so a failure points at both uses of
    // this id.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "field 'tvHeaderLeft' and method 'onClick'");
    target.tvHeaderLeft = finder.castView(view, R.id.tvHeaderLeft, "field 'tvHeaderLeft'");
    // Stored on the unbinder so that unbind can reach the view without reading the activity's
    // field.
    unbinder.tvHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onClick'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    unbinder.tvHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdea = finder.castView(finder.findRequiredView(source, R.id.et_idea, "field 'etIdea'"), R.id.et_idea, "field 'etIdea'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    unbinder.tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jurisdiction, "field 'tvJurisdiction' and method 'onClick'");
    target.tvJurisdiction = finder.castView(view, R.id.tv_jurisdiction, "field 'tvJurisdiction'");
    unbinder.tvJurisdictionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SendCircleFriendActivityOld> implements Unbinder {
    private T target;

    View tvHeaderLeftView;

    View tvHeaderRightView;

    View tvLocationView;

    View tvJurisdictionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what the check above relies on to detect a repeated call.
      target = null;
    }

    protected void unbind(T target) {
      target.pictureGridView = null;

      // For each clickable view, the listener, which captures the activity, is removed before the
      // field is nulled.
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
    }
  }
}
