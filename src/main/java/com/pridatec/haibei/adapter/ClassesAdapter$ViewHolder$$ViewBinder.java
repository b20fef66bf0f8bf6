/*
 * Binds ClassesAdapter.ViewHolder's className and classCheck fields to the class_name and
 * class_check views of a row, and returns an unbinder that clears both fields again.
 * findRequiredView fails with the quoted field name when a view id is missing, and castView
 * converts the view to the field's type.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class ClassesAdapter$ViewHolder$$ViewBinder<T extends ClassesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
    target.className = finder.castView(view, R.id.class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.class_check, "field 'classCheck'");
    target.classCheck = finder.castView(view, R.id.class_check, "field 'classCheck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClassesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may be called only once; a second call throws, because target is set to null after
      // the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.className = null;
      target.classCheck = null;
    }
  }
}
