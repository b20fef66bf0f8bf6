/*
 * Binds each secondary account's name, relation and phone number to a row. A row tap is passed to
 * an optional callback together with the row view, so the caller can reach the row's own child
 * views.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MyAccountInfo;

import java.util.List;

/**
 * 副账号列表: 姓名、关系、手机号和删除图标. 点一行把位置和这一行的 view 交给回调,
 * 回调在 view 里找 account_delete 挂上删除.
 */
public class MyAccountDataListAdapter extends BaseQuickAdapter<MyAccountInfo.DataBean, BaseViewHolder> {

    private MyAccountDataListCallBack myAccountDataListCallBack;

    public MyAccountDataListAdapter(List<MyAccountInfo.DataBean> data, Context context) {
        super(R.layout.item_my_account, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountInfo.DataBean item) {
        helper.setText(R.id.tv_parent_name, item.getParent_name());
        helper.setText(R.id.tv_relation_ship, item.getRelation_ship_name());
        helper.setText(R.id.tv_phone_num, item.getPhone_num());
        // The view passed on is the whole row, so the callback can look up child views such as
        // account_delete inside it.
        helper.itemView.setOnClickListener(v -> {
            // Taps made while no callback is set are dropped.
            if (myAccountDataListCallBack != null) {
                myAccountDataListCallBack.onItemClick(helper.getLayoutPosition(), v);
            }
        });
    }

    public void setMyAccountDataListCallBack(MyAccountDataListCallBack myAccountDataListCallBack) {
        this.myAccountDataListCallBack = myAccountDataListCallBack;
    }

    public interface MyAccountDataListCallBack {
        void onItemClick(int position, View view);
    }
}
