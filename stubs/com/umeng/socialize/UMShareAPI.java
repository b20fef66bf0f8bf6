/* Stand-in for Umeng's UMShareAPI: only what the app calls. */
package com.umeng.socialize;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 记着每个分享窗口属于哪个 Activity, release 时关掉该 Activity 还开着的
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Map<Dialog, Context> dialogs = new HashMap<>();
    private Context context;

    public static UMShareAPI get(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    void track(final Dialog dialog, Context owner) {
        dialogs.put(dialog, owner);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(dialog);
            }
        });
    }

    /**
     * Dismisses only the dialogs owned by the Context from the latest get(); Umeng's release frees
     * SDK resources instead.
     */
    public void release() {
        for (Map.Entry<Dialog, Context> entry : new HashMap<>(dialogs).entrySet()) {
            if (entry.getValue() == context) entry.getKey().dismiss();
        }
    }

    /**
     * 分享不经过别的应用, 没有要接收的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
