/*
 * A centered, full-width dialog showing a message with sure and cancel buttons. The constructor
 * stores the text and the listener, onCreate inflates the layout and wires both buttons to
 * onClick, and onClick reports the choice and then closes the dialog.
 */
package com.pridatec.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridatec.haibei.R;

/**
 * 确认/取消 提示框
 */
public class PromptThemeDialog extends Dialog implements View.OnClickListener {
    private final String message;
    /**
     * 可以为 null, 按钮仍然会关闭弹窗
     */
    private final PromptClickSureListener listener;

    public PromptThemeDialog(Context context, String message, PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_dialog_prompt);
        // Window attributes are applied after setContentView so the dialog fills the screen width
        // while its height follows the content.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ((TextView) findViewById(R.id.mc_tv_prompt_msg)).setText(message);
        findViewById(R.id.mc_tv_prompt_sure).setOnClickListener(this);
        findViewById(R.id.mc_tv_prompt_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.mc_tv_prompt_sure) {
                listener.onSure();
            } else {
                listener.onClose();
            }
        }
        // Dismiss runs after the callback, so the listener still sees the dialog open.
        dismiss();
    }

    /**
     * onSure answers the confirm button and onClose answers the cancel button.
     */
    public interface PromptClickSureListener {
        void onSure();

        void onClose();
    }
}
