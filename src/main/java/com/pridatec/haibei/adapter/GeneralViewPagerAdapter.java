/*
 * Pages a ViewPager through the given list of fragments and titles the tabs 周一 to 周日 (Monday to
 * Sunday) by position. Because the class extends FragmentStatePagerAdapter, pages that leave the
 * offscreen window are destroyed with their state saved, and getItem is asked for them again when
 * they come back.
 */
package com.pridatec.haibei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pridatec.haibei.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GeneralViewPagerAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> list;
    /**
     * The list of titles always has seven entries and is indexed by the same position as the
     * fragment list, so that list should hold at most seven fragments.
     */
    List<String> titles=new ArrayList<>();
    public GeneralViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
        titles.add("周一");
        titles.add("周二");
        titles.add("周三");
        titles.add("周四");
        titles.add("周五");
        titles.add("周六");
        titles.add("周日");
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only forwards to the superclass, which removes the fragment and saves its state.
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
