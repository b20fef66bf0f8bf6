/*
 * Activity base with a three-part header. The left, title and right TextViews are bound by
 * ButterKnife, helpers set their visibility and text, and a click on the left one finishes the
 * activity.
 */
package com.pridatec.haibei.base;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatec.haibei.R;

/**
* \* ClassName: BaseHeaderActivity
* \* Description: 带标题栏的activity基类
 */

public abstract class BaseHeaderActivity extends BaseActivity {

    @BindView(R.id.tvHeaderLeft)
    public TextView tvHeaderLeft;
    @BindView(R.id.tvHeaderTitle)
    public TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    public TextView tvHeaderRight;

    /**
     * 设置左侧按钮的可见性
     *
     * @param visibility
     */
    protected void setLeftVis(int visibility) {
        // The header views stay null until ButterKnife binds them in BaseActivity.onCreate, so
        // call these setters in setListener, setOthers or later.
        tvHeaderLeft.setVisibility(visibility);
    }

    protected void setTitleVis(int visibility, String title) {
        tvHeaderTitle.setVisibility(visibility);
        tvHeaderTitle.setText(title);
    }

    protected void setRightVis(int visibility, String right) {
        tvHeaderRight.setVisibility(visibility);
        tvHeaderRight.setText(right);
    }


    @Override
    public void setListener() {
        tvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
