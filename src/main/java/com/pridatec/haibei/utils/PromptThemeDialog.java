/*
 * Subclass of the mclibrary PromptThemeDialog that only forwards the message and the sure-click
 * listener.
 */
package com.pridatec.haibei.utils;

import android.content.Context;

/**
 * 与 mclibrary 的 PromptThemeDialog 相同
 */
public class PromptThemeDialog extends com.pridatec.mclibrary.dialog.PromptThemeDialog {

    public PromptThemeDialog(Context context, String message, PromptClickSureListener listener) {
        super(context, message, listener);
    }
}
