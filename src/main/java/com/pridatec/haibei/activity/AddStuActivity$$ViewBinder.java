/*
 * Binds the add-student screen's views into the activity's fields and routes clicks on four views
 * to its onViewClicked handler. bind finds each view by id, casts it to the field's type, and
 * keeps each clickable view on the unbinder so its listener can be removed. The returned unbinder
 * clears all of this once, and a second unbind throws.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class AddStuActivity$$ViewBinder<T extends com.pridatec.haibei.activity.AddStuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before any listener is attached, so each clickable view can be recorded
    // on it immediately.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the id is missing from source.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
    // et_name is both a bound field and a click target, so it is cast to the field and also stored
    // for listener removal.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    unbinder.etNameView = view;
    // Debouncing drops rapid repeat taps before the view is handed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addStu_rec, "field 'addSturec'");
    target.addSturec = finder.castView(view, R.id.addStu_rec, "field 'addSturec'");
    view = finder.findRequiredView(source, R.id.choose_num, "field 'chooseNum'");
    target.chooseNum = finder.castView(view, R.id.choose_num, "field 'chooseNum'");
    // The back, add and search buttons have no fields. Only their views are kept so unbind can
    // detach their listeners.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
    unbinder.tvHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    unbinder.tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Tracks the target plus the four views with listeners, since clearing the fields alone would
   * leave those listeners attached.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.activity.AddStuActivity> implements Unbinder {
    private T target;

    View etNameView;

    View tvHeaderLeftView;

    View addView;

    View tvSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so repeating it throws instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled and listeners removed so the views no longer reference or call into the
     * activity.
     */
    protected void unbind(T target) {
      target.tvHeaderTitle = null;
      target.tvHeaderRight = null;
      etNameView.setOnClickListener(null);
      target.etName = null;
      target.addSturec = null;
      target.chooseNum = null;
      tvHeaderLeftView.setOnClickListener(null);
      addView.setOnClickListener(null);
      tvSearchView.setOnClickListener(null);
    }
  }
}
