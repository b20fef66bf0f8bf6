/*
 * Backs a grid of chosen image or video paths followed by an add cell, with the add placeholder
 * stored as the last list item while there is room. addAll and the delete button keep the rule
 * that the placeholder is present only while real items are fewer than maxSize. Tapping the add
 * cell reports its position to OnClickAddListener, and new paths come back through addAll.
 */
package com.pridatec.haibei.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.haibei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格选图: 已选的图片 (或视频) 加一个 "+" 格.
 * getData() 就是内部的列表; 没满 maxSize 时它的最后一项是 "+" 格的占位 (空串).
 */
public class NinePicturesAdapter extends BaseAdapter {
    /** "+" 格的占位 */
    private static final String ADD = "";

    private final Context context;
    private final int maxSize;
    private final OnClickAddListener listener;
    private final List<String> data = new ArrayList<>();

    public NinePicturesAdapter(Context context, int maxSize, OnClickAddListener listener) {
        this.context = context;
        this.maxSize = maxSize;
        this.listener = listener;
        // Starts with only the add cell, so an empty grid shows a single "+".
        data.add(ADD);
    }

    /**
     * Returns the live list, placeholder included; edits made through it skip
     * notifyDataSetChanged.
     */
    public List<String> getData() {
        return data;
    }

    /**
     * 已选的个数, 不算 "+" 格
     */
    public int getPhotoCount() {
        return hasAdd() ? data.size() - 1 : data.size();
    }

    /**
     * 追加路径, "+" 格保持在最后 (满了就去掉)
     */
    public void addAll(List<String> paths) {
        // Example with maxSize 9 and 7 images plus the add cell: the placeholder is dropped, 4 new
        // paths make 11, trimming from the end leaves 9, and no placeholder is re-added. Paths
        // past the limit are discarded.
        if (hasAdd()) {
            data.remove(data.size() - 1);
        }
        data.addAll(paths);
        while (data.size() > maxSize) {
            data.remove(data.size() - 1);
        }
        if (data.size() < maxSize) {
            data.add(ADD);
        }
        notifyDataSetChanged();
    }

    /**
     * Only image cells show a delete button, so position never points at the placeholder. After a
     * removal there is room again, so the placeholder returns if it was missing.
     */
    private void remove(int position) {
        data.remove(position);
        if (!hasAdd()) {
            data.add(ADD);
        }
        notifyDataSetChanged();
    }

    private boolean hasAdd() {
        // Checks for an empty list before reading the last item.
        return !data.isEmpty() && ADD.equals(data.get(data.size() - 1));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mc_item_nine_picture, parent, false);
        }
        // 正方形: 高等于列宽
        int side = ((GridView) parent).getColumnWidth();
        if (side > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.mc_iv_picture);
        View delete = convertView.findViewById(R.id.mc_iv_delete);
        final String path = data.get(position);
        if (ADD.equals(path)) {
            // Cancels any Glide load still bound to a recycled view, so it cannot overwrite the
            // plus icon.
            Glide.with(context).clear(picture);
            picture.setImageResource(R.drawable.mc_ic_add);
            delete.setVisibility(View.GONE);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position passed equals the current photo count, since the add cell
                        // is always last.
                        listener.onClickAdd(position);
                    }
                }
            });
        } else {
            Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(picture);
            delete.setVisibility(View.VISIBLE);
            // Clears the add handler this recycled view may still carry.
            picture.setOnClickListener(null);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; notifyDataSetChanged in remove rebinds
                    // every cell, so later taps use fresh positions.
                    remove(position);
                }
            });
        }
        return convertView;
    }

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }
}
