/*
 * Shows a grid of photos from local file paths, one item_grid_photo cell per string in the list.
 * getView reuses the convertView that the grid passes back. It keeps the ButterKnife-bound
 * ViewHolder in that view's tag, so each cell view is inflated and bound only once. Glide then
 * loads the file at that position into imgPhoto, centre-cropped and with full disk caching.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.haibei.R;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {


    private List<String> mStrings;
    private Context context;


    public GridViewAdapter(List<String> mStrings, Context context) {
        this.mStrings = mStrings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return mStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and tagged with its holder only when there is no view to recycle.
        // Otherwise the tag set here is read back below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_photo, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String path = mStrings.get(position);
        RequestOptions options = new RequestOptions().centerCrop();
        // Each string is treated as a file path, so Glide loads it from local storage rather than
        // as a URL.
        File file = new File(path);
        // Glide merges the two applied option sets, so the request gets both full disk caching and
        // the centre crop.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .apply(options)
                .into(holder.imgPhoto);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_photo)
        ImageView imgPhoto;
        @BindView(R.id.img_video)
        ImageView imgVideo;

        @BindView(R.id.rr_gad)
        RelativeLayout rrGad;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
