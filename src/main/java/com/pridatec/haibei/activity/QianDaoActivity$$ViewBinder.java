/*
 * Binds QianDaoActivity's two RecyclerViews and four TextViews through Butter Knife's Finder. It
 * also attaches a debounced click listener on the left header view that calls onViewClicked. The
 * returned InnerUnbinder keeps that header view so unbind can clear every field and detach the
 * listener. unbind works once; a second call throws.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class QianDaoActivity$$ViewBinder<T extends QianDaoActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each findRequiredView call looks up a view the layout must contain, and castView converts it
    // to the field's type.
    target.kuangRec = finder.castView(finder.findRequiredView(source, R.id.kuang_rec, "field \'kuangRec\'"), R.id.kuang_rec, "field \'kuangRec\'");
    target.qiandaoRec = finder.castView(finder.findRequiredView(source, R.id.qiandao_rec, "field \'qiandaoRec\'"), R.id.qiandao_rec, "field \'qiandaoRec\'");
    target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field \'tvHeaderTitle\'"), R.id.tvHeaderTitle, "field \'tvHeaderTitle\'");
    target.tvHeaderRight = finder.castView(finder.findRequiredView(source, R.id.tvHeaderRight, "field \'tvHeaderRight\'"), R.id.tvHeaderRight, "field \'tvHeaderRight\'");
    target.qianDaoClass = finder.castView(finder.findRequiredView(source, R.id.qiandao_class, "field \'qianDaoClass\'"), R.id.qiandao_class, "field \'qianDaoClass\'");
    target.qianDaoDate = finder.castView(finder.findRequiredView(source, R.id.qiandao_date, "field \'qianDaoDate\'"), R.id.qiandao_date, "field \'qianDaoDate\'");
    View view;
    // The left header view is looked up only for its click; unlike MyTeacherActivity, no field
    // stores it.
    view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
    // The header view is kept here because the activity holds no reference to it that unbind could
    // use.
    unbinder.headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QianDaoActivity> implements Unbinder {
    private T target;

    View headerLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.kuangRec = null;
      target.qiandaoRec = null;
      target.tvHeaderTitle = null;
      target.tvHeaderRight = null;
      target.qianDaoClass = null;
      target.qianDaoDate = null;
      // Detaching the listener drops the anonymous listener's reference to the activity.
      headerLeftView.setOnClickListener(null);
    }
  }
}
