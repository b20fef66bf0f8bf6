/*
 * Shows two record lists in one container, with a pair of buttons that switch between them. The
 * type extra is read once in initView and passed to both fragments when they are created.
 * setOthers creates a two-slot fragment array and selects the first tab. After that, each click
 * either finishes the activity or calls setTabSelection. That method creates a fragment the first
 * time its tab is chosen, then only hides and shows the existing ones.
 */
package com.pridatec.haibei.activity;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.fragment.LeaveWorkRecordListFragment;
import com.pridatec.haibei.fragment.WorkRecordFragment;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class WorkRecordLeaveWorkRecordActivity extends BaseActivity {

    @BindView(R.id.stv_btn1)
    ShapeTextView stvBtn1;
    @BindView(R.id.stv_btn2)
    ShapeTextView stvBtn2;

    private int type;
    /**
     * Slot 0 holds the work-record fragment and slot 1 the leave-record fragment. A null slot
     * means that tab has not been opened yet.
     */
    BaseFragment[] fragments;
    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_work_leave_record);
        // When the extra is missing, type is 0, and that 0 is passed to both fragments.
        type = getIntent().getIntExtra("type", 0);
        LogUtils.e("sdfdsf" + type);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // The array must exist before any call to setTabSelection, because the fragment checks
        // inside it would fail with an exception on null.
        fragments = new BaseFragment[2];
        setTabSelection(0);
    }

    @OnClick({R.id.tvHeaderLeft, R.id.stv_btn1, R.id.stv_btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.stv_btn1:
                setTabSelection(0);
                break;
            case R.id.stv_btn2:
                setTabSelection(1);
                break;
        }
    }


    /**
     * Resets both buttons to the unselected style, then hides both fragments so that only the
     * chosen one is visible after the commit. Any index other than 0 or 1 leaves both fragments
     * uncommitted and both buttons in the unselected style.
     */
    public void setTabSelection(int i) {
        stvBtn1.setTextColor(getResources().getColor(R.color.white));
        stvBtn2.setTextColor(getResources().getColor(R.color.white));
        stvBtn1.setSolidColor(getResources().getColor(R.color.commitButtonYellow));
        stvBtn2.setSolidColor(getResources().getColor(R.color.commitButtonYellow));
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragments[0] != null) {
                fragmentTransaction.hide(fragments[0]);
            }
            if (fragments[1] != null) {
                fragmentTransaction.hide(fragments[1]);
            }
            switch (i) {
                case 0:
                    stvBtn1.setTextColor(getResources().getColor(R.color.textTabSelect));
                    stvBtn1.setSolidColor(getResources().getColor(R.color.white));
                    // The fragment is created and added only on the first visit. Later visits show
                    // the same instance, so its state is kept while the tab is hidden.
                    if (fragments[0] == null) {
                        fragments[0] = WorkRecordFragment.getInstance(type);
                        fragmentTransaction.add(R.id.fl_home_container, fragments[0], "work");
                    } else {
                        fragmentTransaction.show(fragments[0]);
                    }
                    // commitAllowingStateLoss lets the switch go through even after the activity's
                    // state has been saved, where a plain commit would throw.
                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                case 1:
                    stvBtn2.setTextColor(getResources().getColor(R.color.textTabSelect));
                    stvBtn2.setSolidColor(getResources().getColor(R.color.white));
                    if (fragments[1] == null) {
                        fragments[1] = LeaveWorkRecordListFragment.getInstance(type);
                        fragmentTransaction.add(R.id.fl_home_container, fragments[1], "leave");
                    } else {
                        fragmentTransaction.show(fragments[1]);
                    }

                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
            e.printStackTrace();
        }
    }

}
