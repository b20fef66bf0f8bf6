package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.mclibrary.views.RoundImageView;

import java.util.List;

/**
 * Selection list of students whose header label in tvHeaderRight switches between "完成" and "全选"
 * depending on whether any student is checked.
 */
public class CircleStudentSelectAdapter extends MyBaseAdapter<CircleClassSelectBean.StudentListBean> {
    TextView tvHeaderRight;
    /**
     * Must be called before any row is bound, because the label update dereferences tvHeaderRight
     * without a null check.
     */
    public void setView(TextView tvHeaderRight) {
        this.tvHeaderRight = tvHeaderRight;
    }
    public CircleStudentSelectAdapter(int layoutResId, @Nullable List<CircleClassSelectBean.StudentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleClassSelectBean.StudentListBean item) {
        RoundImageView roundImageView=helper.getView(R.id.rv_class_photo);
        App.setImage(mContext,item.getHead_url(),roundImageView);
        helper.setText(R.id.tv_class_name,item.getName());
        CheckBox cb_check= helper.getView(R.id.cb_class);
        // detach the listener of a recycled row so it does not change the previous item
        cb_check.setOnCheckedChangeListener(null);
        cb_check.setChecked(item.isSeclected());
        upDateView();
        // Writes the user's choice back into the bound item, so the selection survives recycling,
        // then refreshes the label.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSeclected(isChecked);
                upDateView();
            }
        });
    }

    /**
     * Runs in O(n) over all data on every bind and every toggle.
     */
    void upDateView(){

        // This becomes true as soon as any single student is selected; an empty list gives "全选".
        boolean anySelected=false;
        for(CircleClassSelectBean.StudentListBean student :getData()){
            if(student.isSeclected()){
                anySelected=true;
                break;
            }
        }

        if(anySelected){
            tvHeaderRight.setText("完成");
        }else {
            tvHeaderRight.setText("全选");
        }
    }
}
