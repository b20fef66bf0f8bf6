/*
 * Shows a block of text, such as agreement text, in a centered, full-width dialog with a confirm
 * button and two close controls. The text is kept from the constructor and set into a scrolling
 * TextView in onCreate. onClick calls the listener and then dismisses the dialog.
 */
package com.pridatec.haibei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class XieyiDialog extends Dialog implements View.OnClickListener {
    /**
     * Starts empty and is replaced by every constructor; it is read only in onCreate.
     */
    String content = "";
    private PromptClickSureListener mListener;
    private TextView tv_dialog_close;
    private TextView tv_xieyi_content;
    private ShapeTextView stv_confirm;
    private ImageView iv_dialog_close;

    /**
     * 带取消按钮dialog类构造
     *
     * @param mContext      上下文环境
     * @param content       dialog主要内容
     * @param mListener     点击事件回调接口
     */
    public XieyiDialog(Context mContext, String content, PromptClickSureListener mListener) {
        // Every constructor copies content into the field. The title and button labels are not
        // shown anywhere.
        super(mContext,R.style.CommonDialog );
        this.content = content;
        this.mListener = mListener;

    }

    public XieyiDialog(Context mContext, String title, String content, PromptClickSureListener mListener) {
        super(mContext,R.style.CommonDialog );
        this.content = content;
        this.mListener = mListener;
    }

    /**
     * 带取消按钮dialog类构造
     *
     * @param mContext      上下文环境
     * @param mListener     点击事件回调接口
     */
    public XieyiDialog(Context mContext, String title, String content, String strSure, String strCancel, PromptClickSureListener mListener) {
        super(mContext, R.style.CommonDialog);
        this.content = content;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xieyi_dialog);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }

        // Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the window while fitting
        // its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // These ids must exist in layout_xieyi_dialog with these view types for the casts and the
        // wiring below to work.
        tv_dialog_close = (TextView) findViewById(R.id.tv_dialog_close);
        tv_xieyi_content = (TextView) findViewById(R.id.tv_xieyi_content);
        stv_confirm = (ShapeTextView) findViewById(R.id.stv_confirm);
        iv_dialog_close = (ImageView) findViewById(R.id.iv_dialog_close);

        // The text is set once, when the dialog is first created. Later changes to the content
        // field do not show up in a dialog that has already been created.
        tv_xieyi_content.setText(content);
        // Lets the TextView scroll text that is longer than the height the layout gives it.
        tv_xieyi_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        stv_confirm.setOnClickListener(this);
        tv_dialog_close.setOnClickListener(this);
        iv_dialog_close.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Confirm calls onSure and either close control calls onClose. Each branch dismisses after
        // the callback, and a null listener only dismisses.
        if (v.getId() == R.id.stv_confirm) {
            if (mListener != null) {
                mListener.onSure();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_close) {
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        } else if(v.getId() == R.id.iv_dialog_close){
            if (mListener != null) {
                mListener.onClose();
            }
            dismiss();
        }
    }


    /**
     * 设置是否需要取消对话框
     */
    @Override
    public void setCancelable(boolean isCancel) {
        // Only passes the flag on to Dialog.
        super.setCancelable(isCancel);
    }

    /**
     * Dialog的点击事件回调接口。
     */
    public interface PromptClickSureListener {

        /**
         * Fired by both the text and the image close control.
         */
        public void onClose();

        /**
         * Fired only by the confirm button.
         */
        public void onSure();


    }
}
