/*
 * Hosts a three-page course pager under three text tabs whose labels depend on type. Type 0 hides
 * all three tabs, type 1 shows two and hides the third, and type 2 shows all three. initView
 * inflates the layout and reads type. setListener labels the tabs and fills the pager with
 * CourseListFragment pages for type1 0, 1 and 2. Tapping a tab calls setTabSelection, which clears
 * every highlight, jumps to the matching page without animation and highlights the chosen tab.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.pridatec.haibei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.GeneralViewPagerAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.base.BaseLazyFragment;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.views.ViewPagerNoScroll;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseTabFragment extends BaseLazyFragment implements HttpRxListener {

    Unbinder unbinder;
    @BindView(R.id.stv1)
    ShapeTextView stv1;
    @BindView(R.id.stv2)
    ShapeTextView stv2;
    @BindView(R.id.stv3)
    ShapeTextView stv3;
    @BindView(R.id.vp_course)
    ViewPagerNoScroll vpCourse;
    /**
     * Three pages are appended on each setListener call, in type1 order 0, 1, 2.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private int type;

    public static CourseTabFragment getInstance(int type) {
        CourseTabFragment fragment = new CourseTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_course_tab, null);
        // Defaults to 0 when the arguments carry no type.
        type = getArguments().getInt("type",0);
    }

    @Override
    public void setListener() {
        // Type 0 gives the labels text but then hides every tab, so its pager cannot be switched
        // by these tabs.
        if (type==0) {
            stv1.setText("今天");
            stv2.setText("明天");
            stv3.setText("本周");
            stv1.setVisibility(View.GONE);
            stv2.setVisibility(View.GONE);
            stv3.setVisibility(View.GONE);
        }

        if (type==1){
            stv1.setText("已预约");
            stv2.setText("排队中");
            // The third page is still added to the pager even though its tab is hidden.
            stv3.setVisibility(View.GONE);
        }
        if (type==2){
            stv1.setText("已旷课");
            stv2.setText("已签到");
            stv3.setText("已请假");
        }

        // Each page gets this type and its own index as type1, so a page's pager index equals its
        // type1 and matches setTabSelection's index.
        fragments.add(CourseListFragment.getInstance(type, 0));
        fragments.add(CourseListFragment.getInstance(type, 1));
        fragments.add(CourseListFragment.getInstance(type, 2));
        // A limit of 2 keeps all three pages alive together, so a hidden page can still refresh on
        // a CourseSuccessEvent.
        vpCourse.setOffscreenPageLimit(2);
        vpCourse.setAdapter(new GeneralViewPagerAdapter(getChildFragmentManager(),
                fragments));
    }

    /**
     * 日期转字符串yyyy-MM-dd
     */
    public static String dateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void setOthers() {

    }

    /**
     * Maps stv1, stv2 and stv3 to pages 0, 1 and 2.
     */
    @OnClick({R.id.stv1, R.id.stv2, R.id.stv3})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.stv1:
                setTabSelection(0);
                break;
            case R.id.stv2:
                setTabSelection(1);
                break;
            case R.id.stv3:
                setTabSelection(2);
                break;
            default:
                    break;
        }
    }

    /**
     * This fragment makes no requests of its own, so responses are ignored.
     */
    @Override
    public void httpResponse(Object data, boolean isSuccess, int requestCode) {

    }
    /**
     * Clears the highlight from all three tabs before marking the chosen one, so an index outside
     * 0 to 2 leaves every tab unhighlighted.
     */
    public void setTabSelection(int index) {
        clearTabHighlight();
        vpCourse.setCurrentItem(index, false);
        switch (index) {
            case 0:
                // The null checks guard only the highlight step; clearTabHighlight dereferences
                // all three tabs first, so views must already be bound.
                if (stv1 != null) {
                    stv1.setTextColor(getResources().getColor(R.color.textTabSelect));
                    stv1.setStroke_Color(getResources().getColor(R.color.textTabSelect));
                }
                break;
            case 1:
                if (stv2 != null) {
                    stv2.setTextColor(getResources().getColor(R.color.textTabSelect));
                    stv2.setStroke_Color(getResources().getColor(R.color.textTabSelect));
                }
                break;

            case 2:
                if (stv3 != null) {
                    stv3.setTextColor(getResources().getColor(R.color.textTabSelect));
                    stv3.setStroke_Color(getResources().getColor(R.color.textTabSelect));
                }
                break;

        }
    }
    /**
     * Only restores the unselected text and stroke colors.
     */
    private void clearTabHighlight() {
        // Unselected look is textTabNomal text with a white stroke.
        stv1.setTextColor(getResources().getColor(R.color.textTabNomal));
        stv1.setStroke_Color(getResources().getColor(R.color.white));
        stv2.setTextColor(getResources().getColor(R.color.textTabNomal));
        stv2.setStroke_Color(getResources().getColor(R.color.white));
        stv3.setTextColor(getResources().getColor(R.color.textTabNomal));
        stv3.setStroke_Color(getResources().getColor(R.color.white));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so onDestroyView can null stv1 through vpCourse; tab calls after that would find
        // null fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
