/*
 * Shows a single-choice list of classes in a RecyclerView, with a check image on each row.
 * onBindViewHolder fills a row from its DataBean and records the row holding the checked bean. Its
 * click handler clears that recorded row, checks the tapped one and then notifies the optional
 * ClassesCallBack. The choice is kept in each bean's cheak flag, so it survives rows being
 * recycled.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.ClassesInfo;

import java.util.List;

public class ClassesAdapter extends RecyclerView.Adapter {

    private List<ClassesInfo.DataBean> mData;
    public Context context;
    /**
     * Remember the last clicked (or last bound checked) row and bean so the next click can uncheck
     * them.
     */
    private ViewHolder oldHolder;
    /**
     * Always set together with oldHolder, so oldBean is non-null whenever oldHolder is.
     */
    private ClassesInfo.DataBean oldBean;

    public ClassesAdapter(List<ClassesInfo.DataBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stuclass, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClassesInfo.DataBean dataBean = mData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.className.setText(dataBean.getClass_name());
        // A reused row shows its own bean's choice, and the row now showing the checked bean is
        // the one the next click clears.
        viewHolder.classCheck.setImageResource(dataBean.isCheak() ? R.drawable.check_mark : R.drawable.check_none);
        if (dataBean.isCheak()) {
            oldHolder = viewHolder;
            oldBean = dataBean;
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previously chosen row is cleared first; if it is the tapped row itself, its
                // bean is now unchecked, so the branch below checks it again.
                if (oldHolder != null) {
                    oldHolder.classCheck.setImageResource(R.drawable.check_none);
                    oldBean.setCheak(false);
                }
                oldHolder = viewHolder;
                oldBean = dataBean;
                // Worked case: tapping an already checked row clears it above, finds it unchecked
                // here and checks it again, so any click leaves the tapped row checked.
                if (dataBean.isCheak()) {
                    viewHolder.classCheck.setImageResource(R.drawable.check_none);
                    dataBean.setCheak(false);
                } else {
                    viewHolder.classCheck.setImageResource(R.drawable.check_mark);
                    dataBean.setCheak(true);
                }
                // position is the value captured when the row was bound.
                if (classesCallBack != null) {
                    classesCallBack.itemClick(position, view);
                }
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.class_name)
        TextView className;
        @BindView(R.id.class_check)
        ImageView classCheck;

        ViewHolder(View view) {

            super(view);
            // ButterKnife fills className and classCheck from the @BindView ids.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private ClassesCallBack classesCallBack;

    public void setClassesCallBack(ClassesCallBack classesCallBack) {
        this.classesCallBack = classesCallBack;
    }

    public interface ClassesCallBack {

        void itemClick(int position, View view);
    }
}
