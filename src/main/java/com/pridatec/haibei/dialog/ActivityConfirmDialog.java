/*
 * Shows a centered, full-width confirmation dialog built from layout_confirm_dialog, with one
 * confirm button and two close controls. The constructors store a PromptClickSureListener and
 * apply the CommonDialog theme. onCreate inflates the layout, sizes the window and routes all
 * three views to onClick. onClick calls onSure for confirm or onClose for either close control,
 * then dismisses the dialog. The views exist only after onCreate, which Dialog runs on the first
 * show().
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
 * 活动确认弹窗
 */
public class ActivityConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_close;
    private ShapeTextView stv_confirm;
    private ImageView iv_dialog_close;
    /**
     * Gets the confirm or close callback and may be null; in that case a click still dismisses the
     * dialog without telling anyone.
     */
    private PromptClickSureListener mListener;


    /**
     * Keeps the listener and uses the CommonDialog theme; the longer overloads follow the same
     * path.
     */
    public ActivityConfirmDialog(Context context, String title, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public ActivityConfirmDialog(Context context, String title,String content, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public ActivityConfirmDialog(Context context, String title,String content, String sureText, String cancelText, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width but
        // only as tall as its layout. setAttributes must follow for the change to take effect.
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
        // Each id check stands alone; the three ids differ, so one click runs one branch, and the
        // callback always fires before dismiss().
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
     * Passes straight through to Dialog; with false, the back key and taps outside no longer close
     * the dialog, so only the three controls do.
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
