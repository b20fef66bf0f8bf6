/*
 * Connects CourseTabFragment's three tab labels and course pager to views found in a layout
 * source, and later undoes that. bind looks up stv1, stv2 and stv3, casts each into the target's
 * field and routes its clicks through a DebouncingOnClickListener to target.onClick. It then
 * assigns vpCourse. findRequiredView fails if any id is missing from the layout. The returned
 * InnerUnbinder keeps the three clickable views so unbind can detach their listeners and null
 * every bound field.
 */
package com.pridatec.haibei.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.views.ViewPagerNoScroll;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class CourseTabFragment$$ViewBinder<T extends CourseTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.stv1, "field 'stv1' and method 'onClick'");
    target.stv1 = finder.castView(view, R.id.stv1, "field 'stv1'");
    // Kept so unbind can clear the listener even after the target's field is nulled.
    unbinder.stv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv2, "field 'stv2' and method 'onClick'");
    target.stv2 = finder.castView(view, R.id.stv2, "field 'stv2'");
    unbinder.stv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv3, "field 'stv3' and method 'onClick'");
    target.stv3 = finder.castView(view, R.id.stv3, "field 'stv3'");
    unbinder.stv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpCourse = finder.castView(finder.findRequiredView(source, R.id.vp_course, "field 'vpCourse'"), R.id.vp_course, "field 'vpCourse'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CourseTabFragment> implements Unbinder {
    private T target;

    View stv1View;

    View stv2View;

    View stv3View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so the view no longer calls back into
     * the fragment.
     */
    protected void unbind(T target) {
      stv1View.setOnClickListener(null);
      target.stv1 = null;
      stv2View.setOnClickListener(null);
      target.stv2 = null;
      stv3View.setOnClickListener(null);
      target.stv3 = null;
      target.vpCourse = null;
    }
  }
}
