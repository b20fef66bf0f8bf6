/*
 * Home screen with four bottom tabs. Each tab's fragment is created on first use and afterwards
 * only hidden or shown, never replaced, so it keeps its state. The screen also fetches the
 * class-circle new-message list to drive a red badge, and listens on EventBus for tab switches,
 * chat unread counts and loss of login. It asks for location permission so the message tab can
 * start locating for weather. Registering on EventBus in setOthers is paired with unregistering in
 * onDestroy.
 */
package com.pridatec.haibei.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.DynamucListBean;
import com.pridatec.haibei.event.CircleDataUpdataEvent;
import com.pridatec.haibei.event.CircleMsgEvent;
import com.pridatec.haibei.event.OtherLoginEvent;
import com.pridatec.haibei.event.RongYunMsgEvent;
import com.pridatec.haibei.event.SwichTabCicleFriendEvent;
import com.pridatec.haibei.event.SwichTabEvent;
import com.pridatec.haibei.fragment.FriendCircleFragment;
import com.pridatec.haibei.fragment.FunctionFragment;
import com.pridatec.haibei.fragment.MessageFragment;
import com.pridatec.haibei.fragment.MineFragment;
import com.pridatec.haibei.fragment.TeacherFunctionFragment;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import io.reactivex.Observable;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: 消息, 班级圈, 功能 (老师 / 家长), 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, HttpRxListener {
    /**
     * The index order matches fragments[] and newTab: 0 message, 1 circle, 2 function, 3 mine.
     */
    private final int[] tabIds = {R.id.tv_tab_message, R.id.tv_tab_circle, R.id.tv_tab_function, R.id.tv_tab_mine};
    /**
     * Each slot is filled on the first visit to its tab and stays null until then.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;
    private ShapeTextView tvCicleMsgReddot;
    private ShapeTextView tvChatReddot;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setListener() {
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        tvCicleMsgReddot = (ShapeTextView) findViewById(R.id.tv_cicle_msg_reddot);
        tvChatReddot = (ShapeTextView) findViewById(R.id.tv_chat_reddot);
    }

    @Override
    public void setOthers() {
        EventBus.getDefault().register(this);
        // 首页天气需要定位权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        // Showing tab 0 here creates the MessageFragment that onRequestPermissionsResult later
        // casts and calls.
        showTab(0);
        getMesCount();
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == view.getId()) {
                // 早教老师 (teacher_status 1) 的功能是自己的课程表
                if (i == 2 && App.getInstance().isTeacher() && "1".equals(App.getInstance().getTeacher_status())) {
                    startActivity(new Intent(this, MorningTeacherActivity.class));
                } else {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        // Tapping the current tab again returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // which can happen when an event switches tabs while the screen is in the background.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new MessageFragment();
            case 1:
                return new FriendCircleFragment();
            case 2:
                // The teacher or parent choice is fixed when the fragment is first created, and
                // that fragment is kept for the life of this activity.
                return App.getInstance().isTeacher() ? new TeacherFunctionFragment() : new FunctionFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * 刚允许定位: 消息页开始定位, 天气随之出来
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only ACCESS_COARSE_LOCATION is checked. fragments[0] exists here because setOthers
        // showed tab 0 before the answer could arrive.
        if (requestCode == 1 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ((MessageFragment) fragments[0]).startLocate();
        }
    }

    /**
     * 班级圈未读消息个数
     */
    public void getMesCount() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        map.put("page", "1");
        // Only page 1 is requested, so the unread count is the number of items on that page.
        // Request code 1 routes the reply to httpResponse.
        Observable<BaseModel<List<DynamucListBean>>> observable = RtRxOkHttp.getApiService().getNewMessageList(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @Override
    public void httpResponse(Object o, boolean success, int requestCode) {
        if (!success) {
            return;
        }
        BaseModel<List<DynamucListBean>> model = (BaseModel<List<DynamucListBean>>) o;
        // A nonzero code or missing data counts as zero, which hides the badge.
        int count = model.code == 0 && model.data != null ? model.data.size() : 0;
        setBadge(tvCicleMsgReddot, count);
        // Posted sticky, so a fragment that subscribes later still receives the latest count.
        EventBus.getDefault().postSticky(new CircleMsgEvent(count));
    }

    private void setBadge(TextView badge, int count) {
        // INVISIBLE keeps the badge's space in the layout. For example, 0 hides it, 7 shows "7",
        // and 150 shows "99+".
        badge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * 我的 → 工作圈: 切到班级圈
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSwichTab(SwichTabEvent event) {
        showTab(1);
    }

    /**
     * 发布动态后: 切到班级圈并刷新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSwichTabCicleFriend(SwichTabCicleFriendEvent event) {
        showTab(1);
        // Posted sticky, so the circle tab still receives the event if it subscribes after this
        // post.
        EventBus.getDefault().postSticky(new CircleDataUpdataEvent(0));
    }

    /**
     * 聊天未读个数
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRongYunMsg(RongYunMsgEvent event) {
        setBadge(tvChatReddot, event.code);
    }

    /**
     * 登录失效或在其他设备登录: 回到登录 (同一首页的几个失败回复只退一次), 像退出登录一样停推送
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOtherLogin(OtherLoginEvent event) {
        // Several failed replies can each post this event. The first one finishes the activity,
        // and the later ones return here, so the user is sent to the login screen only once.
        if (isFinishing()) {
            return;
        }
        // Clearing the token makes checkIsLogin false from now on, including on the next launch.
        App.getInstance().setToken("");
        RongIM.getInstance().logout();
        JPushInterface.stopPush(this);
        toastMsg("登录已失效，请重新登录");
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
