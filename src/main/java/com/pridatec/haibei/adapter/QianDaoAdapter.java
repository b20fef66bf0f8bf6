/*
 * Binds one attendance row per sign-in entry in the inherited list. Each row has an avatar, a name
 * and three check icons for on time (准时), late (迟到) and leave (请假), and the icon matching the
 * row's sign_status is marked. A tap on an icon first checks that shownDate is null or equals
 * DateUtils.getTimeToday(); on any other date it only shows a toast. An allowed tap either cancels
 * the row's current status or selects the tapped one, updates the three icons, writes a code into
 * the shared status field and passes position, code and icon id to the CookAdapterCallBack if one
 * is set.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.util.Log;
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
import com.pridatec.haibei.utils.MyToast;
import com.pridatec.mclibrary.utils.currency.DateUtils;

import java.util.List;

public class QianDaoAdapter extends BaseAdapter<ClockInfo.DataBean.SignListBean, QianDaoAdapter.QDViewHolder> {

    /**
     * Handed back from onCreateLayoutHelper, so the caller's helper decides how the rows are
     * placed.
     */
    LinearLayoutHelper linearLayoutHelper;
    Context context;
    private List<ClockInfo.DataBean.SignListBean> mData;
    private CookAdapterCallBack cookAdapterCallBack;
    /**
     * Public and set from outside; null or a value equal to DateUtils.getTimeToday() lets taps
     * change a row, and any other value blocks them.
     */
    public String shownDate;


    public QianDaoAdapter(Context context, LinearLayoutHelper linearLayoutHelper, List<ClockInfo.DataBean.SignListBean> mData) {
        this.context = context;
        this.linearLayoutHelper = linearLayoutHelper;
        this.mData = mData;
    }


    /** The code that a tap hands to the callback; its row's sign_status decides a cancel. */
    private String status = "0";
    private static final String TAG = "QianDaoAdapter";


    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, int position) {
        ImageView colickImg = holder.getView(R.id.colick_img);
        ImageView zhunshiImg = holder.getView(R.id.img_zhunshi);
        ImageView qingjiaImg = holder.getView(R.id.img_qingjia);
        ImageView chidaoImg = holder.getView(R.id.img_chidao);
        // The same default avatar shows for a null url, while loading and when loading fails;
        // circleCrop draws the loaded image as a circle.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .fallback(R.drawable.grzx_weidenglu_tx)
                .placeholder(R.drawable.grzx_weidenglu_tx)
                .error(R.drawable.grzx_weidenglu_tx);
        // list is the row list held by BaseAdapter; each bind reads the row at position from it.
        Glide.with(context).load(list.get(position).getHead_url()).apply(options).into(colickImg);
        holder.setText(R.id.clock_name, list.get(position).getName());
        String sign_status = list.get(position).getSign_status();
        Log.d(TAG, "onBindViewHolder: " + sign_status);
        /**
         * 状态 准时-1 迟到-2 请假-4
         */
        zhunshiImg.setImageResource(R.drawable.check_none);
        qingjiaImg.setImageResource(R.drawable.check_none);
        chidaoImg.setImageResource(R.drawable.check_none);
        // All three icons are cleared first, so a recycled view loses a mark left from its
        // previous row; a sign_status matching none of the three strings leaves every icon
        // unmarked.
        if (sign_status.equals("准时")) {
            zhunshiImg.setImageResource(R.drawable.check_mark);
        } else if (sign_status.equals("迟到")) {
            chidaoImg.setImageResource(R.drawable.check_mark);
        } else if (sign_status.equals("请假")) {
            qingjiaImg.setImageResource(R.drawable.check_mark);
        }
        // Which branch runs depends on the row's stored sign_status, not on the icons shown now.
        // For a row stored as 迟到, a tap here marks this icon, clears the other two and sends
        // (position, "1", 1). For a row stored as 准时, it clears this icon and sends (position,
        // "-1", 1).
        zhunshiImg.setOnClickListener(v -> {
            // The null check comes second, but equals(null) returns false, so a null shownDate
            // still passes.
            if (DateUtils.getTimeToday().equals(shownDate) || shownDate == null) {
                if ("准时".equals(list.get(position).getSign_status())) {
                    zhunshiImg.setImageResource(R.drawable.check_none);
                    //点一下就是取消，再次点击就是准时
                    status = "-1";
                    MyToast.showShort(context, "取消签到");
                } else {
                    zhunshiImg.setImageResource(R.drawable.check_mark);
                    qingjiaImg.setImageResource(R.drawable.check_none);
                    chidaoImg.setImageResource(R.drawable.check_none);
                    status = "1";
                    MyToast.showShort(context, "签到成功");
                }
                // Without a callback the tap still changes the icons and shows its toast, but no
                // code leaves the adapter.
                if (cookAdapterCallBack != null) {
                    cookAdapterCallBack.onItemClick(position, status, 1);
                }
            } else {
                MyToast.showShort(context, "不是当天不可以签到");
            }

        });

        // Same flow as the on-time icon, with code "2" and id 2; cancelling clears only this icon.
        chidaoImg.setOnClickListener(v -> {
            if (DateUtils.getTimeToday().equals(shownDate) || shownDate == null) {
                if ("迟到".equals(list.get(position).getSign_status())) {
                    chidaoImg.setImageResource(R.drawable.check_none);
                    status = "-1";
                    MyToast.showShort(context, "取消签到");
                } else {
                    chidaoImg.setImageResource(R.drawable.check_mark);
                    qingjiaImg.setImageResource(R.drawable.check_none);
                    zhunshiImg.setImageResource(R.drawable.check_none);
                    status = "2";
                    MyToast.showShort(context, "签到成功");
                }
                if (cookAdapterCallBack != null) {
                    cookAdapterCallBack.onItemClick(position, status, 2);
                }
            } else {
                MyToast.showShort(context, "不是当天不可以签到");
            }
        });

        // Same flow again with code "4" and id 3, so for this icon the code and the id differ.
        qingjiaImg.setOnClickListener(v -> {
            if (DateUtils.getTimeToday().equals(shownDate) || shownDate == null) {
                if ("请假".equals(list.get(position).getSign_status())) {
                    qingjiaImg.setImageResource(R.drawable.check_none);
                    status = "-1";
                    MyToast.showShort(context, "取消签到");
                } else {
                    qingjiaImg.setImageResource(R.drawable.check_mark);
                    zhunshiImg.setImageResource(R.drawable.check_none);
                    chidaoImg.setImageResource(R.drawable.check_none);
                    status = "4";
                    MyToast.showShort(context, "签到成功");
                }

                if (cookAdapterCallBack != null) {
                    cookAdapterCallBack.onItemClick(position, status, 3);
                }
            } else {
                MyToast.showShort(context, "不是当天不可以签到");
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.item_qiandao;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return linearLayoutHelper;
    }


    @Override
    public int getItemCount() {
        // Counts the inherited list, so that list must be set before the view asks for a count.
        return list.size();
    }

    public void setCookAdapterCallBack(CookAdapterCallBack cookAdapterCallBack) {
        this.cookAdapterCallBack = cookAdapterCallBack;
    }

    /**
     * state is one of "1", "2", "4" or "-1"; id is 1, 2 or 3 for the on-time, late or leave icon
     * that was tapped.
     */
    public interface CookAdapterCallBack {
        void onItemClick(int position, String state, int id);
    }

    public class QDViewHolder extends MyBaseViewHolder {

        public QDViewHolder(View view) {
            super(view);
        }
    }
}
