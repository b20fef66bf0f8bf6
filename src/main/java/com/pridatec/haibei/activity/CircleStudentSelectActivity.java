/*
 * Lets the teacher pick students from one class. It receives the full class list and the row index
 * "pos", and shows that class's students. The right header button selects all students on the
 * first tap and finishes on the second. finish returns the whole class list with result code 1,
 * which the class page reads in onActivityResult.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.CircleStudentSelectAdapter;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.CircleClassSelectBean;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import java.io.Serializable;
import java.util.List;

public class CircleStudentSelectActivity extends BaseActivity {
    private int pos;

    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    CircleStudentSelectAdapter adapter;
    private List<CircleClassSelectBean> classSeletList;//班级选择列表数据

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_teacher_student_selector_list);
        // Starts with no data; setOthers fills it once the intent extras have been read.
        adapter = new CircleStudentSelectAdapter(R.layout.item_teacher_student_selector, null);
        // A missing "pos" falls back to 0, the first class.
        pos = getIntent().getIntExtra("pos", 0);
        classSeletList = (List<CircleClassSelectBean>) getIntent().getSerializableExtra("data");


    }

    @Override
    public void setListener() {
        adapter.setView(tvHeaderRight);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyData.setLayoutManager(linearLayoutManager);
        recyData.setAdapter(adapter);
    }

    @Override
    public void setOthers() {
        // For example, with pos 2 this shows the third class's student_list; pos must be within
        // the list that was passed in.
        adapter.setNewData(classSeletList.get(pos).getStudent_list());


    }

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();

                break;

            case R.id.tvHeaderRight:

                // Same two-step button as the class page: the first tap sets the text to "完成" and
                // selects everyone, and the next tap closes the page.
                if (Utils.getText(tvHeaderRight).equals("完成"))
                    finish();
                else {
                    tvHeaderRight.setText("完成");
                    for (CircleClassSelectBean.StudentListBean studentListBean : adapter.getData()) {
                        studentListBean.setSeclected(true);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Returns the full class list, not just this class's students, so the class page can
        // replace its data in one step.
        setResult(1, new Intent(mContext, CircleClassSelectActivity.class).putExtra("data", (Serializable) classSeletList));
        super.finish();
    }
}
