/*
 * Binds and releases the three TextView fields of CourseDiaryAdapter.ViewHolder for ButterKnife.
 * bind looks up each required view by id in the source, casts it into the holder field, and
 * returns an InnerUnbinder that keeps the holder. unbind nulls those same fields and drops the
 * holder, so each binding can be undone only once.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class CourseDiaryAdapter$ViewHolder$$ViewBinder<T extends CourseDiaryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // The quoted field name is passed to the lookup and the cast so that a missing id or a view of
    // the wrong type reports which holder field failed.
    target.courseDiaryTime = finder.castView(finder.findRequiredView(source, R.id.course_diary_time, "field 'courseDiaryTime'"), R.id.course_diary_time, "field 'courseDiaryTime'");
    target.courseDiary_Data = finder.castView(finder.findRequiredView(source, R.id.courseDiary_Data, "field 'courseDiary_Data'"), R.id.courseDiary_Data, "field 'courseDiary_Data'");
    target.courseDiaryScene = finder.castView(finder.findRequiredView(source, R.id.course_diary_scene, "field 'courseDiaryScene'"), R.id.course_diary_scene, "field 'courseDiaryScene'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CourseDiaryAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks the bindings as already released, so a second unbind fails loudly
      // instead of doing nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the three fields that bind set, so the holder no longer refers to the row's
     * views.
     */
    protected void unbind(T target) {
      target.courseDiaryTime = null;
      target.courseDiary_Data = null;
      target.courseDiaryScene = null;
    }
  }
}
