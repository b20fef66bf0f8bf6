/*
 * Binds each student row with a photo, name, class and a check icon picked from the bean's check
 * flag. A row click flips that flag, redraws the icon in place and records the row's layout
 * position for getPos. The selection lives in the MyStudentBean objects themselves, so callers
 * read the choices back from the data list.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MyStudentBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

/**
 * 选联系人: 头像、姓名、班级和勾选图标. 点一行切换这个学员的 check, 并记下位置 (getPos).
 */
public class MySelectAdapter extends BaseQuickAdapter<MyStudentBean, BaseViewHolder> {

    // 最近一次点击的行, 没点过是 0
    private int pos;

    public MySelectAdapter(List<MyStudentBean> data, Context context) {
        super(R.layout.item_my_select, data);
        // Stores the context in the base adapter's mContext, which convert passes to App.setImage.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyStudentBean item) {
        RoundImageView photo = helper.getView(R.id.rv_student_photo);
        App.setImage(mContext, item.getHead_url(), photo);
        helper.setText(R.id.tv_student_name, item.getName());
        helper.setText(R.id.tv_class_name, item.getClass_name());
        helper.setImageResource(R.id.iv_select_check, item.isCheck() ? R.drawable.check_mark : R.drawable.check_none);
        helper.itemView.setOnClickListener(v -> {
            // Read at click time rather than bind time, so it matches the row's current place.
            // Because the default is also 0, getPos alone can't tell a click on row 0 from no
            // click.
            pos = helper.getLayoutPosition();
            item.setCheck(!item.isCheck());
            helper.setImageResource(R.id.iv_select_check, item.isCheck() ? R.drawable.check_mark : R.drawable.check_none);
        });
    }

    public int getPos() {
        return pos;
    }
}
