/*
 * Shows one fixed header row titled 签到详情, laid out by the SingleLayoutHelper passed in; the item
 * count is always 1, whatever list BaseAdapter holds.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseAdapter;
import com.pridatec.haibei.base.MyBaseViewHolder;
import com.pridatec.haibei.bean.TeacherBean;

public class QianDaoTitleAdapter extends BaseAdapter<TeacherBean, QianDaoTitleAdapter.QDViewHolder>{

    SingleLayoutHelper singleLayoutHelper;
    Context context;

    public QianDaoTitleAdapter(Context context,SingleLayoutHelper singleLayoutHelper) {
        this.context=context;
        this.singleLayoutHelper = singleLayoutHelper;
    }

    @Override
    protected int getLayout() {
        return R.layout.qdtitle;
    }

    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {
        TextView title=holder.getView(R.id.qiandaotitle);
        // The text is set on every bind and ignores position, since there is only one row.
        title.setText("签到详情");

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Fixed at 1, so the header appears even when no list has been set.
        return 1;
    }

    public class QDViewHolder extends MyBaseViewHolder {

        public QDViewHolder(View view) {
            super(view);
        }
    }
}
