/*
 * Supplies a single header row for a vlayout section: one kktitle layout placed by the
 * SingleLayoutHelper passed to the constructor. Its kktitle text is set to 旷课学员 (truant students).
 * The count is fixed at one, so the section shows exactly one row whatever TeacherBean data the
 * base class holds.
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

public class KuangKeTitleAdapter extends BaseAdapter<TeacherBean,KuangKeTitleAdapter.KKViewHolder> {

    Context context;
    SingleLayoutHelper singleLayoutHelper;

    public KuangKeTitleAdapter(Context context, SingleLayoutHelper singleLayoutHelper) {
        this.context = context;
        this.singleLayoutHelper = singleLayoutHelper;
    }

    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {
        // The same fixed text is written on every bind, so position is not used.
        TextView textView=  holder.getView(R.id.kktitle);
        textView.setText("旷课学员");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The caller's helper instance is returned, so the caller controls this section's
        // placement in the vlayout list.
        return singleLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    protected int getLayout() {
        // This is the layout id given to the base adapter for this section's single row.
        return R.layout.kktitle;
    }

    public class KKViewHolder extends MyBaseViewHolder {

        public KKViewHolder(View itemView) {
            super(itemView);
        }

    }


}
