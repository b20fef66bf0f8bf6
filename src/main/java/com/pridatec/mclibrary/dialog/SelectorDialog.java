/*
 * A bottom dialog that lists text rows, built at runtime, above a fixed cancel button. The
 * constructor inflates the layout and hooks cancel to dismiss. showSelectDialog rebuilds the rows,
 * pins the window to the bottom at full width and shows it, so one instance can be reused with
 * different options.
 */
package com.pridatec.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatec.haibei.R;

/**
 * 底部选择框: 每行一个选项, 最后是 "取消"
 */
public class SelectorDialog extends Dialog {

    public SelectorDialog(Context context) {
        super(context, R.style.mc_BottomDialog);
        setContentView(R.layout.mc_dialog_selector);
        findViewById(R.id.mc_tv_selector_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 显示前 count 个选项, 点第 i 行调用 listeners[i] (由它自己关闭弹窗)
     */
    public void showSelectDialog(int count, String[] labels, View.OnClickListener[] listeners) {
        LinearLayout items = (LinearLayout) findViewById(R.id.mc_ll_selector_items);
        // Clears rows from an earlier call so that reusing the dialog does not stack old options.
        items.removeAllViews();
        // Row height is read in pixels from a dimension resource and is the same for each row.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.mc_item_height);
        // labels and listeners must each hold at least count entries or indexing throws
        // ArrayIndexOutOfBoundsException; a count of zero leaves only the cancel button.
        for (int i = 0; i < count; i++) {
            TextView item = new TextView(getContext());
            item.setText(labels[i]);
            // 16 is in scaled pixels, the default unit of setTextSize.
            item.setTextSize(16);
            item.setTextColor(getContext().getResources().getColor(R.color.mc_text));
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(R.drawable.mc_bg_item);
            item.setOnClickListener(listeners[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Leaves a 1-pixel gap below each row except the last; with count 3, rows 0 and 1 get
            // the gap and row 2 gets none.
            lp.bottomMargin = i < count - 1 ? 1 : 0;
            items.addView(item, lp);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        show();
    }
}
