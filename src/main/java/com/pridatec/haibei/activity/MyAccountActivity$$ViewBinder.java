/*
 * Binds the views of a MyAccountActivity layout into the activity's fields and routes clicks on
 * three views to its onViewClicked method. bind looks up each view by id from the source and casts
 * it into the target field. It records each clickable view on an InnerUnbinder and returns that
 * object. Calling unbind on it later detaches the click listeners and nulls the fields, and this
 * can be done only once.
 */
package com.pridatec.haibei.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be stored on it as it is found;
        // unbind needs those views to remove their listeners.
        InnerUnbinder unbinder = createUnbinder(target);
        target.tvHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'"), R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        View view;
        // findRequiredView throws an exception with this description if the layout has no view
        // with the id, so a missing view stops binding here.
        view = finder.findRequiredView(source, R.id.tvHeaderRight, "field 'tvHeaderRight' and method 'onViewClicked'");
        target.tvHeaderRight = finder.castView(view, R.id.tvHeaderRight, "field 'tvHeaderRight'");
        unbinder.tvHeaderRightView = view;
        // The debouncing listener lets one click through and drops repeat clicks that arrive
        // before it re-enables. It then forwards the view to onViewClicked, which tells the three
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        target.myAccountLl = finder.castView(finder.findRequiredView(source, R.id.myaccount_ll, "field 'myAccountLl'"), R.id.myaccount_ll, "field 'myAccountLl'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.noAdd = finder.castView(finder.findRequiredView(source, R.id.no_add, "field 'noAdd'"), R.id.no_add, "field 'noAdd'");
        target.myAccountNoAdd = finder.castView(finder.findRequiredView(source, R.id.myAccount_noAdd, "field 'myAccountNoAdd'"), R.id.myAccount_noAdd, "field 'myAccountNoAdd'");
        View view1;
        // tvHeaderLeft has no field on the activity; the view is kept only on the unbinder so its
        // listener can be cleared.
        view1 = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
        unbinder.tvHeaderLeftView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        View view2;
        view2 = finder.findRequiredView(source, R.id.my_account_add, "method 'onViewClicked'");
        unbinder.myAccountAddView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        return unbinder;
    }

    /**
     * A subclass binder can override this to supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends MyAccountActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the target makes any later call fail the check above.
            target = null;
        }

        View tvHeaderRightView;
        View tvHeaderLeftView;
        View myAccountAddView;

        /**
         * Reads the three stored click views, so it relies on bind having set them.
         */
        protected void unbind(T target) {
            target.tvHeaderTitle = null;
            tvHeaderRightView.setOnClickListener(null);
            target.tvHeaderRight = null;
            target.myAccountLl = null;
            target.recyclerView = null;
            target.refreshLayout = null;
            target.noAdd = null;
            target.myAccountNoAdd = null;
            tvHeaderLeftView.setOnClickListener(null);
            myAccountAddView.setOnClickListener(null);


        }
    }
}
