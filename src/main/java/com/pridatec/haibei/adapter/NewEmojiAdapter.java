/*
 * Emoji panel: each item is a resource id that Glide loads as an animated GIF into its cell. A
 * click reports the cell's layout position to the listener given to setOnRlvItemClick, and the
 * caller maps that index back to an emoji.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;

import java.util.List;

/**
 * 自定义表情面板: 每格播放一张 raw 里的 GIF. 点击回调它在列表里的下标.
 */
public class NewEmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private OnRlvItemClick onRlvItemClick;

    public NewEmojiAdapter(List<Integer> data, Context context) {
        super(R.layout.item_emoji, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView emoji = helper.getView(R.id.iv_emoji);
        Glide.with(mContext).asGif().load(item).into(emoji);
        // The listener field is read when the click happens, so a listener set after binding still
        // works. Clicks before any listener is set do nothing.
        helper.itemView.setOnClickListener(v -> {
            if (onRlvItemClick != null) {
                onRlvItemClick.onClick(helper.getLayoutPosition());
            }
        });
    }

    public void setOnRlvItemClick(OnRlvItemClick onRlvItemClick) {
        this.onRlvItemClick = onRlvItemClick;
    }

    public interface OnRlvItemClick {
        void onClick(int position);
    }
}
