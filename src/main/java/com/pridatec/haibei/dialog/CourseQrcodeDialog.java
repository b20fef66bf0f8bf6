/*
 * Shows a centered, full-width dialog from layout_course_qrcode_dialog. Its title, time and QR
 * code image views are public so the caller can fill them. onCreate inflates the layout, sizes the
 * window, looks up the views and attaches onClick to the confirm button and the close image.
 * onClick reports onSure or onClose to the stored listener and dismisses the dialog. The public
 * views are assigned in onCreate, so callers must show the dialog before writing to them.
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
 * 课程二维码弹窗
 */
public class CourseQrcodeDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_close;
    /**
     * Public and null until onCreate; the caller sets the text after show().
     */
    public TextView tv_dialog_title;
    public TextView tv_dialog_time;
    private ShapeTextView stv_confirm;
    private ImageView iv_dialog_close;
    /**
     * The caller loads the QR image into this view once the dialog has been created.
     */
    public ImageView iv_dialog_qrcode;
    private PromptClickSureListener mListener;


    public CourseQrcodeDialog(Context context, String title, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public CourseQrcodeDialog(Context context, String title,String content, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }

    public CourseQrcodeDialog(Context context, String title,String content, String sureText, String cancelText, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_course_qrcode_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // MATCH_PARENT width and WRAP_CONTENT height stretch the dialog sideways and fit it to the
        // layout's height; setAttributes applies the edited copy.
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        tv_dialog_close = (TextView) findViewById(R.id.tv_dialog_close);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_time = (TextView) findViewById(R.id.tv_dialog_time);
        stv_confirm = (ShapeTextView) findViewById(R.id.stv_confirm);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);
        iv_dialog_qrcode = (ImageView) findViewById(R.id.iv_dialog_qrcode);

        stv_confirm.setOnClickListener(this);
        iv_dialog_close.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Confirm calls onSure and the close image calls onClose; with a null listener either one
        // just dismisses.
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
     * Delegates to Dialog; passing false stops the back key and outside taps from dismissing, so
     * the buttons are the only way to close it.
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
