/*
 * Popup with two fixed buttons, like and comment, whose labels come from a two-item ActionItem
 * list built in the constructor. Callers can edit the titles through getmActionItems, and update()
 * or showPopupWindow then copies them onto the views. A tap maps the view to index 0 or 1,
 * dismisses the popup, and passes that item and index to the listener.
 */
package com.pridatec.haibei.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈的 点赞/评论 弹出框, 显示在按钮左边. 第 0 项点赞 (标题可改), 第 1 项评论.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {
    private final TextView tvZan;
    private final TextView tvComment;
    /**
     * Must keep at least two entries, because showTitles and onClick read index 0 and 1 directly;
     * removing an item makes them throw IndexOutOfBoundsException.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        // Inflated with a null parent, so the size comes from setWidth and setHeight below rather
        // than from the XML root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.mc_popup_sns, null);
        tvZan = (TextView) view.findViewById(R.id.mc_tv_sns_zan);
        tvComment = (TextView) view.findViewById(R.id.mc_tv_sns_comment);
        tvZan.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a non-null background let an outside tap
        // or the back key close the popup; the transparent ColorDrawable gives this without a
        // visible frame.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.mc_PopupAnimation);
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
        showTitles();
    }

    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 标题改过后重新显示
     */
    @Override
    public void update() {
        showTitles();
        super.update();
    }

    private void showTitles() {
        tvZan.setText(mActionItems.get(0).mTitle);
        tvComment.setText(mActionItems.get(1).mTitle);
    }

    /**
     * 在 anchor 左边, 垂直居中
     */
    public void showPopupWindow(View anchor) {
        showTitles();
        View content = getContentView();
        // Measured by hand because the content has not been laid out before it is first shown;
        // UNSPECIFIED gives its natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Puts the popup's right edge a quarter of the anchor's width to the left of the anchor;
        // for a popup 200 wide and an anchor 80 wide, x = -200 - 20 = -220.
        int x = -content.getMeasuredWidth() - anchor.getWidth() / 4;
        // showAsDropDown starts at the anchor's bottom, so moving up by half of (popup + anchor)
        // height lines up the centres; for a popup 60 high and an anchor 40 high, y = -50, and
        // both centres sit 20 below the anchor's top.
        int y = -(content.getMeasuredHeight() + anchor.getHeight()) / 2;
        showAsDropDown(anchor, x, y);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tvZan counts as the comment button.
        int position = v == tvZan ? 0 : 1;
        // Dismissed first, so the listener runs with the popup already closed.
        dismiss();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
