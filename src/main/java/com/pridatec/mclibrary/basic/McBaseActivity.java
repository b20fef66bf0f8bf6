/*
 * Base activity that shows one lazily created loading dialog at a time and closes it safely, hides
 * the soft keyboard for the focused view, and starts another activity with a bundle of extras.
 */
package com.pridatec.mclibrary.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pridatec.mclibrary.dialog.LoadingDialog;

/**
 * activity 基类: 加载框和键盘
 */
public abstract class McBaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    public void showLoading() {
        // Showing a dialog on a finishing activity can fail with a window error, so the call is
        // skipped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Repeated calls while the dialog is visible do nothing, so overlapping loads share one
        // dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                // dismiss can throw IllegalArgumentException once the activity's window has been
                // torn down; that case is swallowed so cleanup never crashes.
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
    }

    public void hideKeyboard() {
        // The soft keyboard is closed through the focused view's window token; with no focused
        // view, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 带参数跳转
     */
    public void toActivityExtra(Bundle bundle, Class<?> cls) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }
}
