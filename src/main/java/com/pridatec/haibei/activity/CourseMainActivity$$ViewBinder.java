/*
 * Extends the header activity's binding for CourseMainActivity. bind first lets the parent bind
 * its own views, then finds the pager, the three tab labels and the calendar by id and stores them
 * in the activity. Each tab label gets a debounced click listener that passes the tapped view to
 * the activity's onClick, which tells the labels apart by id. The unbinder remembers the three
 * labels so unbind can clear their listeners after the parent has cleared its own bindings.
 */
package com.pridatec.haibei.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CourseMainActivity$$ViewBinder<T extends com.pridatec.haibei.activity.CourseMainActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast needs the parent's unbinder to be the subclass made by the createUnbinder override
    // below, since the tab label slots live there.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.vp_course, "field 'vpCourse'");
    target.vpCourse = finder.castView(view, R.id.vp_course, "field 'vpCourse'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    // Stored on the unbinder so unbind can remove this listener later; the same is done for the
    // other two labels.
    unbinder.tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expert, "field 'tvExpert' and method 'onClick'");
    target.tvExpert = finder.castView(view, R.id.tv_expert, "field 'tvExpert'");
    unbinder.tvExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'");
    unbinder.tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Returns the subclass that has slots for the three tab labels, so one unbinder releases both
    // parent and child bindings.
    return new InnerUnbinder<T>(target);
  }

  /**
   * Adds the three tab label views to what the parent unbinder already tracks.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.CourseMainActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    View tvHomeView;

    View tvExpertView;

    View tvVideoView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent bindings are cleared first, then the views this class added.
      super.unbind(target);

      target.vpCourse = null;
      // Listeners are removed through the stored views because the matching activity fields are
      // nulled right after.
      tvHomeView.setOnClickListener(null);
      target.tvHome = null;
      tvExpertView.setOnClickListener(null);
      target.tvExpert = null;
      tvVideoView.setOnClickListener(null);
      target.tvVideo = null;
      target.calendarView = null;
    }
  }
}
