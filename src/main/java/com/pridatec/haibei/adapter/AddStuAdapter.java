/*
 * Lists students from AddStuInfo.DataBean entries, inflating R.layout.stuitem for every row and
 * binding its views through ButterKnife in the holder. Each bind fills in the name, phone and
 * status name. A tap on the row's check icon is passed to the AddStuCallBack set through
 * setAddStuCallBack, with type 1.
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

import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.AddStuInfo;

import java.util.List;

public class AddStuAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as given, so changes to it show up in getItemCount and binding
     * once the adapter is notified.
     */
    private List<AddStuInfo.DataBean> mData;
    private Context context;
    private AddStuCallBack addStuCallBack;

    public AddStuAdapter(List<AddStuInfo.DataBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stuitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AddStuInfo.DataBean dataBean = mData.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.addstuName.setText(dataBean.getName());
        viewHolder.addstuPhone.setText(dataBean.getPhone_num());
        viewHolder.qianyueVip.setText(dataBean.getStatus_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addStuCallBack != null) {
                }
            }
        });
        // The callback gets the position captured when the row was bound, the fixed type 1, and
        // the check view so the caller can change its image.
        viewHolder.check.setOnClickListener(v -> {
            if (addStuCallBack != null) {
                addStuCallBack.onItemClick(position, 1, viewHolder.check);
            }
        });
    }

    public void setAddStuCallBack(AddStuCallBack addStuCallBack) {
        this.addStuCallBack = addStuCallBack;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qianyue_vip)
        TextView qianyueVip;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.addstu_name)
        TextView addstuName;
        @BindView(R.id.addstu_phone)
        TextView addstuPhone;

        ViewHolder(View view) {
            super(view);
            // The @BindView fields are filled by the view binder for this class, so they are null
            // until this call returns.
            ButterKnife.bind(this, view);
        }
    }

    public interface AddStuCallBack {
        /**
         * type says which control was tapped; the only value sent in this adapter is 1.
         */
        void onItemClick(int index, int type, View view);
    }
}
