/*
 * Lists the AllListBean comments of a GongGaoCommentBean. Each row shows the commenter's name,
 * text, time and avatar, and it shows a reply box when the comment has a reply. The avatar is
 * loaded through App.setImage with the adapter's context. The reply line is built as a styled
 * string in which the replier's name and a colon are coloured and the reply content follows in the
 * default colour.
 */
package com.pridatec.haibei.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.GongGaoCommentBean;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeLinearLayout;

import java.util.List;

public class GonggaoCommentAdapter extends MyBaseAdapter<GongGaoCommentBean.AllListBean> {

    public GonggaoCommentAdapter(int layoutResId, @Nullable List<GongGaoCommentBean.AllListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GongGaoCommentBean.AllListBean item) {
        int pos = helper.getLayoutPosition();

        helper.setText(R.id.tv_name,item.getUsername());
        helper.setText(R.id.tv_comment_,item.getContents());
        helper.setText(R.id.tv_date,item.getCreate_time());

        RoundImageView rv=helper.getView(R.id.rv_comment_photo);
        App.setImage(mContext,item.getUseravatar(),rv);
        ShapeLinearLayout ll= helper.getView(R.id.ll_reply);
        // Only the value 1 counts as replied. The GONE branch is needed because rows are recycled,
        // and without it a row could keep showing an earlier comment's reply box.
        if (item.getIs_reply()==1){
            ll.setVisibility(View.VISIBLE);
            TextView tv=helper.getView(R.id.tv_reply);

            SpannableStringBuilder builder=new SpannableStringBuilder();
            // For example, a replyname of "A" gives "A : ", so the span covers characters 0 to 4,
            // and the reply content is appended after it.
            String strReplyPerson=item.getReplyname()+" : ";
            SpannableString replayPerson=new SpannableString(strReplyPerson);
            ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#FF546D95"));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended reply content from taking on the name's
            // colour.
            replayPerson.setSpan(span,0,strReplyPerson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replayPerson);
            builder.append(item.getReplycontent());
            tv.setText(builder);
        }else {
            ll.setVisibility(View.GONE);
        }



    }



}
