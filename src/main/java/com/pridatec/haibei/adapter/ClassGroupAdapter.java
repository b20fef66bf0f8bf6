/*
 * Generic expandable-list adapter for people grouped by class. Subclasses supply how to get a
 * group's children, the group's name, and each child's photo URL and name. The adapter handles
 * inflating rows, reusing views and counting. Group rows show the class name and its head count;
 * child rows load the photo through App.setImage.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;

import java.util.List;

/**
 * 按班级分组的人: 组是班级名和人数, 子项是头像和姓名. 子项可点.
 */
public abstract class ClassGroupAdapter<G, C> extends BaseExpandableListAdapter {

    /**
     * Held by reference, so changes to the caller's list appear after the adapter is told the data
     * set has changed.
     */
    private List<G> mData;
    private Context context;

    public ClassGroupAdapter(List<G> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    protected abstract List<C> children(G group);

    protected abstract String groupName(G group);

    protected abstract String photo(C child);

    protected abstract String name(C child);

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> list = children(mData.get(groupPosition));
        // A null child list counts as zero, so a class without people still appears as an empty
        // group showing 0人.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This has no null check, but the list only asks for children below getChildrenCount,
        // which is 0 for a null list.
        return children(mData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and with hasStableIds false nothing relies on these ids staying
        // the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is reused, so every field below must be set on every call, or a recycled row
        // would show old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(groupName(mData.get(groupPosition)));
        ((TextView) convertView.findViewById(R.id.tv_group_count)).setText(getChildrenCount(groupPosition) + "人");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_person, parent, false);
        }
        C child = children(mData.get(groupPosition)).get(childPosition);
        App.setImage(context, photo(child), (ImageView) convertView.findViewById(R.id.rv_person_photo));
        ((TextView) convertView.findViewById(R.id.tv_person_name)).setText(name(child));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 为 true 时 ExpandableListView 的子项点击才会回调
        return true;
    }
}
