/*
 * Lists the babies from a SwitchBabyInfo list with avatar and name, plus a check icon; at most one
 * row is marked. checkedPosition holds the marked row, and each bind draws the icon from it. A tap
 * on the icon toggles the mark, calls notifyDataSetChanged so all rows redraw, and then tells the
 * SwitchBabyCallBack, if set, which position was tapped. Taps elsewhere on the row do nothing
 * here.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.SwitchBabyInfo;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

public class SwitchBabyAdapter extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor, kept as is; its size is the item count.
     */
    private List<SwitchBabyInfo.DataBean> mData;
    private Context context;
    private SwitchBabyCallBack switchBabyCallBack;
    /**
     * The row whose icon shows the check mark, or -1. A tap on another row moves the mark there; a
     * tap on the checked row clears it.
     */
    private int checkedPosition = -1;

    public SwitchBabyAdapter(List<SwitchBabyInfo.DataBean> mData, Context context) {

        this.mData = mData;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_babyswitch, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SwitchBabyInfo.DataBean dataBean = mData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // An empty head_url shows the default avatar; any other value is loaded as given.
        if (dataBean.getHead_url().equals("")){
            Glide.with(context).load(R.drawable.grzx_weidenglu_tx).into(viewHolder.babyHead);

        }else {
            Glide.with(context).load(dataBean.getHead_url()).into(viewHolder.babyHead);

        }
        viewHolder.babyName.setText(dataBean.getName());
        // Only the check icon reacts to taps. The icon is drawn on each bind, so a recycled view
        // shows its new row's mark.
        viewHolder.imgQieHuan.setImageResource(position == checkedPosition ? R.drawable.check_mark : R.drawable.check_none);
        viewHolder.imgQieHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 2 checked, a tap on row 2 sets checkedPosition to -1 and
                // leaves every row unmarked. A tap on row 0 instead sets it to 0, and the redraw
                // clears row 2.
                if (checkedPosition == position){

                    viewHolder.imgQieHuan.setImageResource(R.drawable.check_none);
                    checkedPosition = -1;

                } else {

                    // The icon changes at once; the redraw that follows sets the same image.
                    viewHolder.imgQieHuan.setImageResource(R.drawable.check_mark);
                    checkedPosition = position;

                }
                // Redraws the other rows, so the row checked before loses its mark.
                notifyDataSetChanged();
                // Runs after checkedPosition has changed, both when checking and when clearing,
                // and receives only the position and the tapped icon, not whether the row is now
                // checked.
                if (switchBabyCallBack!=null){
                    switchBabyCallBack.onItemClick(position,view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setSwitchBabyCallBack(SwitchBabyCallBack switchBabyCallBack) {
        this.switchBabyCallBack = switchBabyCallBack;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.baby_head)
        RoundImageView babyHead;
        @BindView(R.id.baby_name)
        TextView babyName;
        @BindView(R.id.qiehuan)
        TextView qiehuan;
        @BindView(R.id.img_qiehuan)
        ImageView imgQieHuan;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * position is the tapped row; view is the check icon that was tapped.
     */
    public interface SwitchBabyCallBack{
        void onItemClick(int position,View view);
    }
}
