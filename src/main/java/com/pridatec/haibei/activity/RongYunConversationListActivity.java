/*
 * Shows the RongIM conversation list in a fragment from the layout, set up by a URI that gives
 * each conversation type a true or false flag, with an add button that only teachers can see.
 * Tapping add opens a small popup that dims the screen. Its two entries open QunFaActivity and
 * CaptureActivity, and dismissing the popup restores full opacity.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表界面
 */
public class RongYunConversationListActivity extends BaseActivity{

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.add)
    ImageView add;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(RongYunConversationListActivity.this, true, true);
        setContentView(R.layout.activity_rong_yun_conversation_list);
    }

    @Override
    public void setListener() {

        // The cast assumes the layout's conversationlist fragment is a ConversationListFragment;
        // if the layout lacks it, setUri below throws.
        ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        //不显示聚合
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .build();
        // Private, group and both public-service types are flagged false and system is flagged
        // true, so only system conversations are shown aggregated.
        listFragment.setUri(uri);

        //设置老师才显示添加按钮
        if (App.getInstance().isTeacher()){
            // Non-teachers get INVISIBLE rather than GONE, so the button keeps its space in the
            // header.
            add.setVisibility(View.VISIBLE);
        }else {
            add.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setOthers() {

    }

    @OnClick(R.id.tvHeaderLeft)
    public void onClick() {
        finish();
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        setPop();
    }



    //设置PopWindow
    private void setPop(){

        View contentView = LayoutInflater.from(RongYunConversationListActivity.this).inflate(R.layout.layout_setpop, null);

        TextView groupChat = (TextView)contentView.findViewById(R.id.groupChat);
        TextView Sweep = (TextView) contentView.findViewById(R.id.Sweep);

        initsWeep(Sweep);

        // The popup has a fixed size of 500 by 400 pixels and is anchored below add.
        PopupWindow popupWindow = new PopupWindow(contentView, 500, 400);

        Window window = getWindow();
        //设置不透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half opacity on the whole window dims the screen while the popup is open. The dismiss
        // listener sets it back to 1, whether the popup closes by an outside touch or by the group
        // chat entry.
        lp.alpha = 0.5f;
        window.setAttributes(lp);

        popupWindow.setOnDismissListener(() -> {
            final WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.setAttributes(params);
        });



        //群聊
        groupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the listener above, so the screen is opaque again before
                // QunFaActivity starts.
                popupWindow.dismiss();

                Intent intent = new Intent(RongYunConversationListActivity.this,QunFaActivity.class);
                startActivity(intent);
            }
        });



        //是否可以点掉
        popupWindow.setOutsideTouchable(true);
        // Outside touches close the popup; the empty ColorDrawable gives it a transparent
        // background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(add);

    }

    /**
     * Unlike the group chat entry, this listener leaves the popup open when CaptureActivity
     * starts.
     */
    private void initsWeep(TextView Sweep) {
        Sweep.setOnClickListener(view -> {
            startActivity(new Intent(RongYunConversationListActivity.this, CaptureActivity.class));
        });
    }
}
