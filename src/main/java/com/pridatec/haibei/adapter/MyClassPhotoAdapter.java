/*
 * Shows class photos in a grid. A tap first reports the position to an optional callback, then
 * opens ClassPhotoWebActivity with the photo's URL under "img". Images are loaded through
 * App.setImage.
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.ClassPhotoWebActivity;
import com.pridatec.haibei.bean.ClassPhotoInfo;

import java.util.List;

/**
 * 班级相册的格子. 点一张照片: 先回调位置 (页面记下照片 id, 删除用它),
 * 再打开 ClassPhotoWebActivity 看大图 (extra "img" 是照片地址).
 */
public class MyClassPhotoAdapter extends BaseQuickAdapter<ClassPhotoInfo.DataBean.ListBean.DataPhotoBean, BaseViewHolder> {

    private MyClassPhotoCallBack myClassPhotoCallBack;

    public MyClassPhotoAdapter(List<ClassPhotoInfo.DataBean.ListBean.DataPhotoBean> data, Context context) {
        super(R.layout.item_my_class_photo, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassPhotoInfo.DataBean.ListBean.DataPhotoBean item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        App.setImage(mContext, item.getPhoto_url(), photo);
        helper.itemView.setOnClickListener(v -> {
            // The callback runs before the viewer opens, so the page records the tapped photo
            // before it leaves the screen.
            if (myClassPhotoCallBack != null) {
                myClassPhotoCallBack.onItemClick(helper.getLayoutPosition());
            }
            // Starts the viewer from the constructor's context. Without FLAG_ACTIVITY_NEW_TASK
            // this needs an Activity context, or the start fails.
            mContext.startActivity(new Intent(mContext, ClassPhotoWebActivity.class).putExtra("img", item.getPhoto_url()));
        });
    }

    public void setMyClassPhotoCallBack(MyClassPhotoCallBack myClassPhotoCallBack) {
        this.myClassPhotoCallBack = myClassPhotoCallBack;
    }

    public interface MyClassPhotoCallBack {
        void onItemClick(int position);
    }
}
