/*
 * Binds the login screen's views to the matching fields of a LoginActivity and sends their clicks
 * to its single onClick method. bind looks up each view by id, assigns it to its field and
 * attaches a debouncing click listener. Each view that gets a listener is also stored on an
 * InnerUnbinder, which bind returns. Calling unbind on that object later nulls the fields and
 * removes the listeners, and it may be called only once.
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
import com.pridatec.mclibrary.views.shape.ShapeEditText;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

/**
 * The type parameter lets the same binder serve LoginActivity or any subclass, since it only
 * touches fields and the onClick method declared on LoginActivity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each view given a listener below can
        // be recorded on it as soon as it is found.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The description string is only used to name the missing field in the error raised when
        // the layout lacks this id.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.et_area, "field 'etArea'");
        target.etArea = finder.castView(view, R.id.et_area, "field 'etArea'");
        // The description names both the field and the method because this view is assigned to a
        // field and also gets a click listener.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onClick'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // The view is kept on the unbinder as well as on the target, so unbind can still reach it
        // to clear its listener after the target field is nulled.
        unbinder.etPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method forwards to the same onClick, which tells the
                // views apart by their id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_img_code, "field 'etImgCode' and method 'onClick'");
        target.etImgCode = finder.castView(view, R.id.et_img_code, "field 'etImgCode'");
        unbinder.etImgCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_img_code, "field 'ivImgCode' and method 'onClick'");
        target.ivImgCode = finder.castView(view, R.id.iv_img_code, "field 'ivImgCode'");
        unbinder.ivImgCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'onClick'");
        target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
        unbinder.etSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sms_count, "field 'tvSmsCount' and method 'onClick'");
        target.tvSmsCount = finder.castView(view, R.id.tv_sms_count, "field 'tvSmsCount'");
        unbinder.tvSmsCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
        target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
        unbinder.tvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_depend_view, "field 'llDependView' and method 'onClick'");
        target.llDependView = finder.castView(view, R.id.ll_depend_view, "field 'llDependView'");
        unbinder.llDependViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit_login, "field 'tvSubmitLogin' and method 'onClick'");
        target.tvSubmitLogin = finder.castView(view, R.id.tv_submit_login, "field 'tvSubmitLogin'");
        unbinder.tvSubmitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
        target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
        unbinder.tvXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back gets only a click listener and has no field on the activity, so the unbinder
        // holds the only reference to it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        unbinder.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass
     * with extra cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target and every view that got a listener, so the bindings can be undone in one
     * call.
     */
    protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
        /**
         * This is set to null after the first unbind, and that null is what marks the bindings as
         * already cleared.
         */
        private T target;
        View etPhoneView;
        View etImgCodeView;
        View ivImgCodeView;
        View etSmsCodeView;
        View tvSmsCountView;
        View tvSelectView;
        View llDependViewView;
        View tvSubmitLoginView;
        View tvXieyiView;
        View ivBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails here instead of clearing the bindings again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The unbind(T) overload does the clearing, and only after it returns is the target
            // released.
            unbind(target);
            this.target = null;
        }

        /**
         * The fields ivLogo and etArea have no listener, so they are only nulled. Every other
         * bound view first has its click listener removed.
         */
        protected void unbind(T target) {
            target.ivLogo = null;
            target.etArea = null;
            etPhoneView.setOnClickListener(null);
            target.etPhone = null;
            etImgCodeView.setOnClickListener(null);
            target.etImgCode = null;
            ivImgCodeView.setOnClickListener(null);
            target.ivImgCode = null;
            etSmsCodeView.setOnClickListener(null);
            target.etSmsCode = null;
            tvSmsCountView.setOnClickListener(null);
            target.tvSmsCount = null;
            tvSelectView.setOnClickListener(null);
            target.tvSelect = null;
            llDependViewView.setOnClickListener(null);
            target.llDependView = null;
            tvSubmitLoginView.setOnClickListener(null);
            target.tvSubmitLogin = null;
            tvXieyiView.setOnClickListener(null);
            target.tvXieyi = null;
            // The back view has no field on the target, so only its listener needs clearing.
            ivBackView.setOnClickListener(null);
        }
    }
}
