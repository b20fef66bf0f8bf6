/*
 * Renders one line of a comment thread as "user 回复 reply: contents", with both names coloured. A
 * tap on the text is passed to MyCommentClickListener with the comment id and author name only
 * when CircleMovementMethod lets it through. CircleAdapter uses this to start a reply.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.DynamucListBean;
import com.pridatec.haibei.dialog.CircleMovementMethod;

import java.util.List;

public class CircleCommentAdapter extends MyBaseAdapter<DynamucListBean.SonBean> {
    public CircleCommentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamucListBean.SonBean item) {
        final TextView mTvItemText = helper.getView(R.id.tv_comment);
        // A new movement method per row; its isPassToTv() decides whether a tap on the text goes
        // on to the click listener below.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(R.color.name_selector_color, R.color.name_selector_color);
        mTvItemText.setMovementMethod(circleMovementMethod);//important step
        String userName = item.getUser();
        String userId = item.getId() + "";
        String replyName = "";
        // A null reply name is treated as empty, so no "回复" segment is added.
        if (item.getReply() != null) {
            replyName = item.getReply();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString nameString = setClickableSpan(userName, 0);
        ssb.append(nameString);

        if (!TextUtils.isEmpty(replyName)) {
            ssb.append(" 回复 ");
            SpannableString replyNameString = setClickableSpan(replyName, 1);
            ssb.append(replyNameString);
        }
        // The comment text follows the colon unstyled.
        ssb.append(": ").append(item.getContents());
        mTvItemText.setText(ssb);
        mTvItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (null != myCommentClickListener) {
                        // Reports the comment id as a string, plus this comment's author as the
                        // person being replied to.
                        myCommentClickListener.onCommentClick(item.getId() + "", item.getUser());
                    }
                }
            }
        });

    }

    private SpannableString setClickableSpan(final String content, final int position) {
        // Only a colour span covering the whole name is applied, so the names are not separately
        // clickable.
        SpannableString spName = new SpannableString(content);
        spName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_8290AF)), 0, spName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spName;
    }

    private MyCommentClickListener myCommentClickListener;

    public void setOnMyCommentClickListener(MyCommentClickListener myCommentClickListener) {
        this.myCommentClickListener = myCommentClickListener;
    }

    public interface MyCommentClickListener {
        void onCommentClick(String commentid, String user);
    }
}
