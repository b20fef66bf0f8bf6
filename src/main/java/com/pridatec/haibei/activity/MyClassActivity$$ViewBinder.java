/*
 * Binds MyClassActivity's views to its fields and its click handler once the layout is inflated.
 * bind looks up each required view by id and casts it into the target's field, and it routes
 * clicks on four views to onViewClicked. The InnerUnbinder it returns keeps those four clickable
 * views, so that unbind can detach their listeners and clear the fields. unbind can succeed only
 * once per bind.
 */
package com.pridatec.haibei.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class MyClassActivity$$ViewBinder<T extends  MyClassActivity> implements ViewBinder<T> {

    /**
     * This is a protected factory, so a subclass binder can supply its own InnerUnbinder; bind
     * fills in that object and returns it.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // The description string goes into the error that the finder raises when the id is
        // missing, so it names the field and the method that need this view.
        View view = finder.findRequiredView(source, R.id.my_class_name, "field 'myClassName' and method 'onViewClicked'");
        target.myClassName = finder.castView(view, R.id.my_class_name, "field 'myClassName'");
        // The raw view is kept on the unbinder because the listener hangs on it, and unbind must
        // be able to remove that listener.
        unbinder.myClassNameView = view;
        // The debouncing wrapper ignores repeat clicks fired in quick succession; every clickable
        // view forwards to the same onViewClicked, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // recyclerView and myClass_ll get only a field and no listener, so the unbinder keeps no
        // view for them.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.myClass_ll = finder.castView(finder.findRequiredView(source, R.id.my_class_ll, "field 'myClass_ll'"), R.id.my_class_ll, "field 'myClass_ll'");
        view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onViewClicked'");
        target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
        unbinder.rlCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvHeaderLeft and my_class_delete have a click handler but no field, so only the unbinder
        // holds them.
        view = finder.findRequiredView(source, R.id.tvHeaderLeft, "method 'onViewClicked'");
        unbinder.tvHeaderLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_class_delete, "method 'onViewClicked'");
        unbinder.myClassDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    /**
     * Its View fields are package-private so that the outer bind can fill them directly.
     */
    protected static class InnerUnbinder<T extends  MyClassActivity> implements Unbinder {
        private T target;
        View myClassNameView;
        View rlCameraView;
        View tvHeaderLeftView;
        View myClassDeleteView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a second call throws instead of
            // touching cleared views.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            this.myClassNameView.setOnClickListener(null);
            target.myClassName = null;
            target.recyclerView = null;
            target.myClass_ll = null;
            this.rlCameraView.setOnClickListener(null);
            target.rlCamera = null;
            this.tvHeaderLeftView.setOnClickListener(null);
            this.myClassDeleteView.setOnClickListener(null);
        }
    }
}
