/*
 * Base fragment whose loading dialog is built on the host activity the first time it is needed and
 * then reused, and whose MyToast is created once and afterwards only gets new text; onDestroy
 * closes the dialog.
 */
package com.pridatec.mclibrary.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridatec.mclibrary.dialog.LoadingDialog;
import com.pridatec.mclibrary.views.MyToast;

/**
 * fragment 基类: 加载框和提示; 网络回调可能在 detach 之后到达, 所以都先看是否还挂在 activity 上
 */
public abstract class McBaseFragment extends Fragment {
    private LoadingDialog loadingDialog;
    private MyToast toast;

    public void showLoading() {
        FragmentActivity activity = getActivity();
        // getActivity can be null and isAdded false after detach, and a finishing host cannot show
        // a dialog.
        if (activity == null || !isAdded() || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                // dismiss can throw IllegalArgumentException if the host window was already
                // removed; that case is swallowed.
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
    }

    public void toastMsg(String msg) {
        // A null or empty message is dropped without any feedback.
        if (TextUtils.isEmpty(msg) || getActivity() == null || !isAdded()) {
            return;
        }
        if (toast == null) {
            toast = MyToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            // Later calls reuse the same MyToast object and only change its text.
            toast.setMsg(msg);
        }
        toast.show();
    }

    @Override
    public void onDestroy() {
        // Closing the dialog here keeps it from staying on screen after the fragment is gone.
        dismissLoading();
        super.onDestroy();
    }
}
