/*
 * Lists class names for a picker dialog. A tap passes the row's position to an optional callback,
 * which looks the class up in its own data.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MyClassInfo;

import java.util.List;

/**
 * 选择班级的弹窗列表: 每行一个班级名, 点击回调位置.
 */
public class MyClassAdapter extends BaseQuickAdapter<MyClassInfo.DataBean, BaseViewHolder> {

    private MyClassCallBack myClassCallBack;

    public MyClassAdapter(List<MyClassInfo.DataBean> data, Context context) {
        super(R.layout.item_my_class, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClassInfo.DataBean item) {
        helper.setText(R.id.tv_my_class_name, item.getClass_name());
        helper.itemView.setOnClickListener(v -> {
            if (myClassCallBack != null) {
                // The position is read at tap time rather than when binding, so it stays correct
                // after rows move.
                myClassCallBack.onItemClick(helper.getLayoutPosition());
            }
        });
    }

    public void setMyClassCallBack(MyClassCallBack myClassCallBack) {
        this.myClassCallBack = myClassCallBack;
    }

    public interface MyClassCallBack {
        void onItemClick(int position);
    }
}
