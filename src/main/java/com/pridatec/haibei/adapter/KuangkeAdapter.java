/*
 * Lists students from a ClockInfo truancy list in a vlayout section placed by the given
 * LinearLayoutHelper. Each row shows a circle-cropped head image loaded with Glide, together with
 * the student's name and sign status. Both the count and each row read the list field that the
 * class inherits from BaseAdapter. setList only forwards to the base class.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseAdapter;
import com.pridatec.haibei.base.MyBaseViewHolder;
import com.pridatec.haibei.bean.ClockInfo;

import java.util.List;

public class KuangkeAdapter extends BaseAdapter<ClockInfo.DataBean.TruancyListBean, KuangkeAdapter.KKViewHolder> {

    Context context;
    LinearLayoutHelper linearLayoutHelper;
    private List<ClockInfo.DataBean.TruancyListBean> mData;

    public KuangkeAdapter(Context context, LinearLayoutHelper linearLayoutHelper, List<ClockInfo.DataBean.TruancyListBean> mData) {
        this.context = context;
        this.linearLayoutHelper = linearLayoutHelper;
        this.mData = mData;
    }

    @Override
    public void setList(List<ClockInfo.DataBean.TruancyListBean> list) {
        super.setList(list);
    }



    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {

        ImageView mKuang = holder.getView(R.id.img_kuang);
        // nullhead is shown for a null URL (fallback), while the image loads (placeholder) and
        // when loading fails (error), so the avatar slot is never left empty.
        final RequestOptions options = new RequestOptions().circleCrop()
                .fallback(R.drawable.nullhead)
                .placeholder(R.drawable.nullhead)
                .error(R.drawable.nullhead);
        // The position always lies within list.size(), because getItemCount reports that size.
        Glide.with(context).load(list.get(position).getHead_url()).apply(options).into(mKuang);
        holder.setText(R.id.kuang_name,list.get(position).getName());
        holder.setText(R.id.kuang_count,list.get(position).getSign_status());


    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return linearLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // The count follows the inherited list, not the mData given to the constructor.
        return list.size();
    }

    @Override
    protected int getLayout() {
        return R.layout.item_kuangke;
    }

    public class KKViewHolder extends MyBaseViewHolder {

        public KKViewHolder(View itemView) {
            super(itemView);
        }

    }


}
