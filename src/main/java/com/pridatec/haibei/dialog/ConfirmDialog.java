/*
 * Presents a centered, full-width leave-confirmation dialog built from
 * layout_leave_confirm_dialog. The constructors record a PromptClickSureListener under the
 * CommonDialog theme. onCreate inflates the layout, widens the window and points the confirm
 * button and both close controls at onClick. onClick reports onSure or onClose and then closes the
 * dialog. Because the views are looked up in onCreate, they are usable only once the dialog has
 * been shown.
 */
package com.pridatec.haibei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

/**
 * 离开确认弹窗dialog
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_close;
    private ShapeTextView stv_confirm;
    private ImageView iv_dialog_close;
    /**
     * Optional callback; when null, every button still dismisses the dialog without telling
     * anyone.
     */
    private PromptClickSureListener mListener;


    /**
     * Records the listener and applies the CommonDialog style; every overload does the same.
     */
    public ConfirmDialog(Context context, String title, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public ConfirmDialog(Context context, String title,String content, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public ConfirmDialog(Context context, String title,String content, String sureText, String cancelText, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_leave_confirm_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // Full-width and wrap-content height let the dialog stretch across the screen while
        // fitting its content vertically; the edited attributes only apply once setAttributes is
        // called.
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tv_dialog_close = (TextView) findViewById(R.id.tv_dialog_close);
        stv_confirm = (ShapeTextView) findViewById(R.id.stv_confirm);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);

        stv_confirm.setOnClickListener(this);
        tv_dialog_close.setOnClickListener(this);
        iv_dialog_close.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The three checks are independent, and distinct ids mean a click matches one of them; the
        // listener is notified first, then the dialog closes.
        if (v.getId() == R.id.stv_confirm) {
            if (mListener != null) {
                mListener.onSure();
            }
            dismiss();
        }
        if (v.getId() == R.id.tv_dialog_close) {
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        }
        if (v.getId() == R.id.iv_dialog_close) {
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        }
    }


    /**
     * Delegates to Dialog; false blocks dismissal by the back key and outside taps, leaving the
     * buttons as the only way out.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public interface PromptClickSureListener {
        void onSure();
        void onClose();
    }
}
