/*
 * Binds the photo page's single image view into the target and returns an unbinder. That unbinder
 * clears the field. It can be used once; calling it again throws.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class ClassPhotoWebActivity$$ViewBinder<T extends ClassPhotoWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Required lookup: a missing view fails during bind rather than later.
    target.classPhotoWeb = finder.castView(finder.findRequiredView(source, R.id.class_photo_web, "field 'classPhotoWeb'"), R.id.class_photo_web, "field 'classPhotoWeb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClassPhotoWebActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only a field is bound, so there are no listeners to remove.
      target.classPhotoWeb = null;
    }
  }
}
