/*
 * Shows course diary entries in a RecyclerView, one coursediary_item row per element of the list
 * given to the constructor. onCreateViewHolder inflates a row, and ViewHolder binds its three
 * TextViews through ButterKnife. onBindViewHolder then fills the creation time, the remark and the
 * reduced hours from the entry at that position. The list is kept by reference, so the item count
 * and the rows follow whatever it holds when the RecyclerView asks.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.CourseDiaryInfo;

import java.util.List;

public class CourseDiaryAdapter extends RecyclerView.Adapter {


    private List<CourseDiaryInfo.DataBean.ListBean> mData;
    private Context context;

    public CourseDiaryAdapter(List<CourseDiaryInfo.DataBean.ListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.coursediary_item, parent, false);
        return new ViewHolder(view);
    }

    //将具体的每个对象生成到界面上
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is always below getItemCount, which is mData.size(), so get stays in range.
        CourseDiaryInfo.DataBean.ListBean bean = mData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.courseDiaryTime.setText(bean.getCreate_time());
        viewHolder.courseDiary_Data.setText(bean.getRemark());
        // getReduce_hours is typed as Object, so the value may arrive as an Integer or a Double.
        // For any other type, including null, the scene text is cleared.
        Object hours = bean.getReduce_hours();
        // For example, Integer 2 becomes "2节" and Double 1.5 becomes "1.5节". The else branch
        // clears the text so that a recycled row does not keep the hours from its previous entry.
        if (hours instanceof Integer) {
            viewHolder.courseDiaryScene.setText(hours + "节");
        } else if (hours instanceof Double) {
            viewHolder.courseDiaryScene.setText(hours.toString() + "节");
        } else {
            viewHolder.courseDiaryScene.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so the adapter must be notified after that
        // list changes.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_diary_time)
        TextView courseDiaryTime;
        @BindView(R.id.courseDiary_Data)
        TextView courseDiary_Data;
        @BindView(R.id.course_diary_scene)
        TextView courseDiaryScene;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
