/* Stand-in for Umeng's ShareAction: a share board and a share window in the app, no platform SDK. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * open: 分享面板, 点一个平台即以该平台 share().
 * share: 先回调 onStart, 再弹出要分享的内容 (标题, 描述, 链接, 缩略图);
 * 点 "发送" 回调 onResult, 点 "取消" 或返回键回调 onCancel; 没有内容时回调 onError
 */
public class ShareAction {
    private final Activity activity;
    private final int dp;
    private SHARE_MEDIA[] displayList;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
        this.dp = (int) activity.getResources().getDisplayMetrics().density;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, 16 * dp, 0, 0);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        for (final SHARE_MEDIA item : displayList) {
            TextView button = new TextView(activity);
            button.setText(item.getShowWord());
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setShape(config.isCircular() ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            background.setColor(0xFF1AAD19);
            button.setBackground(background);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    setPlatform(item);
                    share();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(64 * dp, 64 * dp);
            params.setMargins(16 * dp, 0, 16 * dp, 16 * dp);
            row.addView(button, params);
        }
        root.addView(row);
        if (config.isCancelButtonVisible()) {
            TextView cancel = new TextView(activity);
            cancel.setText("取消");
            cancel.setGravity(Gravity.CENTER);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                }
            });
            root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        }
        show(board, root, config.isAtBottom() ? Gravity.BOTTOM : Gravity.CENTER);
    }

    /**
     * Umeng hands the web card to the platform's app and reports that app's outcome; this stub
     * shows the card in an in-app dialog and calls onResult as soon as 发送 is tapped, without
     * sending anything anywhere.
     */
    public void share() {
        callback.onStart(platform);
        if (media == null) {
            callback.onError(platform, new Throwable("分享内容为空"));
            return;
        }
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16 * dp, 16 * dp, 16 * dp, 0);
        root.addView(text("分享到" + platform.getShowWord(), 18));
        if (media.getThumbImage() != null) {
            ImageView thumb = new ImageView(activity);
            root.addView(thumb, new LinearLayout.LayoutParams(64 * dp, 64 * dp));
            Glide.with(activity).load(media.getThumbImage().toUrl()).into(thumb);
        }
        root.addView(text(media.getTitle(), 16));
        root.addView(text(media.getDescription(), 14));
        root.addView(text(media.toUrl(), 12));

        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = text("取消", 16);
        TextView send = text("发送", 16);
        cancel.setGravity(Gravity.CENTER);
        send.setGravity(Gravity.CENTER);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, 48 * dp, 1));
        buttons.addView(send, new LinearLayout.LayoutParams(0, 48 * dp, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onResult(platform);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onCancel(platform);
            }
        });
        show(dialog, root, Gravity.CENTER);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        view.setPadding(0, 0, 0, 8 * dp);
        return view;
    }

    private void show(Dialog dialog, View content, int gravity) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Registers the dialog so UMShareAPI.release can dismiss it along with its Activity;
        // Umeng's share opens no such in-app dialog to track.
        UMShareAPI.get(activity).track(dialog, activity);
        dialog.show();
    }
}
