/*
 * Lists classes with a picture or a coloured initial, a student count, and a checkbox that selects
 * or clears every student in the class. Selection lives on the students themselves. After each
 * bind or checkbox change, upDateView scans every class and sets the header text to "完成" if any
 * student is selected and "全选" if none is. setView must be called before rows are bound, because
 * upDateView writes to that header view.
 */
package com.pridatec.haibei.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import java.util.List;

public class CircleClassSelectAdapter extends MyBaseAdapter<CircleClassSelectBean> {

    /**
     * Seven colours for the initial's background; the row position modulo 7 picks one.
     */
    String[] colors = new String[]{"#FFB5C5", "#436EEE", "#8B6508", "#97FFFF", "#9BCD9B", "#B0B0B0", "#EE00EE"};
    TextView tvHeaderRight;

    public CircleClassSelectAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public void setView(TextView tvHeaderRight) {
        this.tvHeaderRight = tvHeaderRight;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleClassSelectBean item) {
        // Taps on the select-student button go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_select_student);
        RoundImageView rv_class_photo = helper.getView(R.id.rv_class_photo);
        ShapeTextView tv_header = helper.getView(R.id.tv_header);

        if (!TextUtils.isEmpty(item.getClass_head())) {
            //有头像
            tv_header.setVisibility(View.INVISIBLE);
            rv_class_photo.setVisibility(View.VISIBLE);
            App.setImage(mContext, item.getClass_head(), rv_class_photo);
        } else {
            //无头像
            tv_header.setText(item.getClass_name().subSequence(0, 1));
            // Example: a row at position 9 gives 9 % 7 = 2, so the third colour, "#8B6508".
            int index = helper.getLayoutPosition() % 7;
            int color = Color.parseColor(colors[index]);
            tv_header.setSolidColor(color);
            tv_header.setVisibility(View.VISIBLE);
            rv_class_photo.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_class_name, item.getClass_name());
        helper.setText(R.id.tv_class_student_num, item.getCount() + "人");
        CheckBox cb_class = helper.getView(R.id.cb_class);

        // Counted from the students' own selected flags, so the box and label reflect choices made
        // elsewhere too.
        int selectedNum = getSelectedNum(item);


        // Checked only when every student is selected; an empty student list counts as all
        // selected because 0 == 0. The listener of the class this row showed before goes first.
        cb_class.setOnCheckedChangeListener(null);
        if (selectedNum == item.getStudent_list().size()) {
            cb_class.setChecked(true);
        } else {
            cb_class.setChecked(false);
        }
        // With any student selected, the label adds the selected count after the class size.
        if (selectedNum > 0) {
            helper.setText(R.id.tv_class_student_num, item.getCount() + "人（已选" + selectedNum + "人）");
        } else {
            helper.setText(R.id.tv_class_student_num, item.getCount() + "人");
        }
        // Called on each bind so the header matches the current selection even when no checkbox
        // has been touched.
        upDateView();
        cb_class.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or clearing the box sets every student of this class. The label then
                // shows getCount as the selected number, not the size of the student list.
                for (CircleClassSelectBean.StudentListBean student : item.getStudent_list()) {
                    student.setSeclected(isChecked);
                    if (isChecked) {
                        helper.setText(R.id.tv_class_student_num, item.getCount() + "人（已选" + item.getCount() + "人）");
                    } else {
                        helper.setText(R.id.tv_class_student_num, item.getCount() + "人");
                    }
                }
                upDateView();
            }
        });

    }

    /**
     * Stops at the first selected student it finds; tvHeaderRight must already be set through
     * setView.
     */
    void upDateView() {
        boolean isSelected = false;
        for (CircleClassSelectBean circleClassSelectBean : getData()) {
            for (CircleClassSelectBean.StudentListBean student : circleClassSelectBean.getStudent_list()) {
                if (student.isSeclected()) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                break;
            }
        }
        if (isSelected) {
            tvHeaderRight.setText("完成");
        } else {
            tvHeaderRight.setText("全选");
        }
    }

    /**
     * Counts the students whose selected flag is set; an empty student list gives 0.
     */
    public int getSelectedNum(CircleClassSelectBean bean) {
        int selectedNum = 0;
        for (CircleClassSelectBean.StudentListBean student : bean.getStudent_list()) {
            if (student.isSeclected()) {
                selectedNum++;
            }
        }
        return selectedNum;
    }

}
