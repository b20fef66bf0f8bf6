/*
 * Shows one fixed header row titled 请假学员, laid out by the given SingleLayoutHelper; nothing it
 * draws depends on TeacherBean data.
 */
package com.pridatec.haibei.adapter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseAdapter;
import com.pridatec.haibei.base.MyBaseViewHolder;
import com.pridatec.haibei.bean.TeacherBean;

public class QingJiaTitleAdapter extends BaseAdapter<TeacherBean, QingJiaTitleAdapter.QJViewHolder>{

    SingleLayoutHelper singleLayoutHelper;

    /**
     * Takes only the helper; binding needs no Context because the row holds only text.
     */
    public QingJiaTitleAdapter(SingleLayoutHelper singleLayoutHelper) {
        this.singleLayoutHelper = singleLayoutHelper;
    }

    @Override
    protected int getLayout() {
        return R.layout.qingjiatitle;
    }

    @Override
    public void onBindViewHolder( MyBaseViewHolder holder, int position) {
        TextView title=holder.getView(R.id.qingjiatitle);
        // Set on each bind, whatever the position.
        title.setText("请假学员");

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row, independent of any list in BaseAdapter.
        return 1;
    }

    public class QJViewHolder extends MyBaseViewHolder {

        public QJViewHolder(View view) {
            super(view);
        }
    }
}
