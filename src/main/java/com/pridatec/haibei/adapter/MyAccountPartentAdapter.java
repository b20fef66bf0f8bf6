/*
 * Shows one relation name per row and reports a tapped row's position through an optional
 * callback. The position is also the index into the caller's parallel id list.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;

import java.util.List;

/**
 * 家长关系选择: 每行一个关系名. idList 与名字同下标, 调用方按回调的位置自己去取, 这里不用.
 */
public class MyAccountPartentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private PartentCallBack partentCallBack;

    public MyAccountPartentAdapter(List<String> nameList, List<String> idList, Context context) {
        super(R.layout.item_partent, nameList);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_partent_name, item);
        helper.itemView.setOnClickListener(v -> {
            if (partentCallBack != null) {
                // The position is read at tap time, so it matches the current index in both name
                // and id lists.
                partentCallBack.onItemClick(helper.getLayoutPosition());
            }
        });
    }

    public void setPartentCallBack(PartentCallBack partentCallBack) {
        this.partentCallBack = partentCallBack;
    }

    public interface PartentCallBack {
        void onItemClick(int position);
    }
}
