/*
 * Binds FoodAweekActivity's pager, tab layout and indicator by id, on top of what the header
 * activity's binding already does. bind calls the parent first and reuses its unbinder, and unbind
 * clears the parent's fields before these three. No click listeners are set here, so the unbinder
 * adds no view slots of its own.
 */
package com.pridatec.haibei.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity$$ViewBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FoodAweekActivity$$ViewBinder<T extends com.pridatec.haibei.activity.FoodAweekActivity> extends BaseHeaderActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Parent binding runs first, and the unbinder it returns is the one that later releases these
    // fields too.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Returned so parent and child fields are released by a single unbinder.
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.FoodAweekActivity> extends BaseHeaderActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent fields are nulled before this class's three.
      super.unbind(target);

      target.vpContent = null;
      target.tabLayout = null;
      target.magicIndicator = null;
    }
  }
}
