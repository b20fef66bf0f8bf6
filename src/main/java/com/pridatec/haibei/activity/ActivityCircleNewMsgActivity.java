/*
 * Shows a single FriendCircleMsgFragment in fl_content under a header titled 新消息, with the right
 * header item hidden. initView sets the layout before setOthers adds the fragment, so the
 * container already exists when the fragment is added.
 */
package com.pridatec.haibei.activity;

import android.view.View;

import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.fragment.FriendCircleMsgFragment;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

/**
 * 班级圈新消息: 别人对我的动态的点赞和评论
 */
public class ActivityCircleNewMsgActivity extends BaseHeaderActivity {

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_circle_new_msg);
    }

    @Override
    public void setOthers() {
        setTitleVis(View.VISIBLE, "新消息");
        setRightVis(View.GONE, "");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new FriendCircleMsgFragment()).commit();
    }
}
