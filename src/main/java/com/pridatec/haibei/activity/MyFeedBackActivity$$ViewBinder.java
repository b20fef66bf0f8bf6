/*
 * Connects MyFeedBackActivity's annotated view fields and its header click handler to the inflated
 * layout, and undoes that on request. bind finds each required view, casts it into the matching
 * target field, and sends clicks on the left and right header views to onViewClicked. It returns
 * an InnerUnbinder that keeps those two header views so their listeners can be cleared later.
 * unbind may run only once for each binding.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.photopicker.NoScrollGridView;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

/**
 * ButterKnife 生成的视图绑定
 */
public class MyFeedBackActivity$$ViewBinder<T extends MyFeedBackActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so the header views found below can be stored on it for
        // later listener removal.
        MyFeedBackActivity$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
        // findRequiredView fails with an error naming the given field when the id is not in
        // source; castView then casts the view to the field's declared type.
        target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        target.etIdea = finder.castView(finder.findRequiredView(source, R.id.et_idea, "field \'etIdea\'"), R.id.et_idea, "field \'etIdea\'");
        target.ivVideo = finder.castView(finder.findRequiredView(source, R.id.iv_video, "field \'ivVideo\'"), R.id.iv_video, "field \'ivVideo\'");
        target.myLl = finder.castView(finder.findRequiredView(source, R.id.my_ll, "field \'myLl\'"), R.id.my_ll, "field \'myLl\'");
        target.gridview = finder.castView(finder.findRequiredView(source, R.id.gridview, "field \'gridview\'"), R.id.gridview, "field \'gridview\'");
        unbinder.tvHeaderLeft = finder.findRequiredView(source, R.id.tvHeaderLeft, "method \'onViewClicked\'");
        // Both header views share one handler, and onViewClicked tells them apart by view id. The
        // debouncing listener drops rapid repeated clicks.
        unbinder.tvHeaderLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        unbinder.tvHeaderRight = finder.findRequiredView(source, R.id.tvHeaderRight, "method \'onViewClicked\'");
        unbinder.tvHeaderRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder subclass.
     */
    protected MyFeedBackActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new MyFeedBackActivity$$ViewBinder.InnerUnbinder<T>(target);
    }

    /**
     * Holds the target only until unbind; a null target marks the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends MyFeedBackActivity> implements Unbinder {
        private T target;
        View tvHeaderLeft;
        View tvHeaderRight;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws instead of repeating the cleanup.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Clears every field set in bind and detaches both header click listeners, so the views no
         * longer call back into the activity.
         */
        protected void unbind(T target) {
            target.tvHeaderTitle = null;
            target.etIdea = null;
            target.ivVideo = null;
            target.myLl = null;
            target.gridview = null;
            this.tvHeaderLeft.setOnClickListener(null);

            this.tvHeaderRight.setOnClickListener(null);

        }
    }
}
