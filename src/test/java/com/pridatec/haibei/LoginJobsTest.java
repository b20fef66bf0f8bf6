/*
 * Drives log-in and sign-out from the launch screen under Robolectric. The Session helpers open
 * the start and log-in screens, the Screens helpers type, click and wait for toasts, and the
 * ApiServer gives the SMS code and the state checked after log-in. The tests cover the field
 * checks in order, the SMS countdown, the agreement dialog, the push alias, and forced sign-outs
 * from an expired token or the IM kick. Each forced sign-out ends on StartActivity with the token
 * cleared.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.type;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static com.pridatec.haibei.Session.PARENT;
import static com.pridatec.haibei.Session.openLogin;
import static com.pridatec.haibei.Session.pickCampus;
import static com.pridatec.haibei.Session.typePictureCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.haibei.activity.LoginActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.StartActivity;
import com.pridatec.haibei.event.OtherLoginEvent;

import cn.jpush.android.api.JPushInterface;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.ApiServer;

/**
 * J01 log in, J02 the service agreement, J04 the forced sign-out, J05 the push alias: from the
 * launcher, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
        private final ApiServer server = Servers.api();

    @Test
    public void parentLogsInAndTheNextStartSkipsTheLogInScreen() throws Exception {
        Activity start = Session.launch();
        // Push is stopped first so that a later assertion proves the log-in resumed it.
        JPushInterface.stopPush(start);
        click(start, R.id.tv_parent_login);
        LoginActivity login = next(start, LoginActivity.class);
        pickCampus(login, 0);
        assertEquals("东城区  和平里校区", ((TextView) login.findViewById(R.id.et_area)).getText().toString());
        type(login, R.id.et_phone, PARENT);
        typePictureCode(login, null);
        click(login, R.id.tv_sms_count);
        waitToast("短信已经发送成功！请注意查收！");
        // The SMS button counts down from 60 seconds.
        assertEquals("60s", ((TextView) login.findViewById(R.id.tv_sms_count)).getText().toString());
        // The code is the one the server last sent to this phone.
        type(login, R.id.et_sms_code, server.lastSmsCode(PARENT));
        click(login, R.id.tv_submit_login);
        waitUntil("the log-in", login::isFinishing);

        next(login, MainActivity.class);
        assertTrue(start.isFinishing());
        assertEquals("张小明妈妈", App.getInstance().getUserName());
        assertEquals("妈妈", App.getInstance().getName());
        assertEquals(1, App.getInstance().getAccount_type());
        assertFalse(App.getInstance().isTeacher());
        // The token the app holds is present in the server state.
        assertTrue(server.state().toString().contains(App.getInstance().getToken()));

        // J05: push resumed, and the alias set 6 s later
        assertFalse(JPushInterface.isPushStopped(login));
        // Idling 7 seconds passes the 6-second delay before the alias is set.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals("jp_p2", login.getSharedPreferences("jpush", 0).getString("alias", null));

        // On a second launch the log-in screen finishes at once and opens the main screen.
        LoginActivity skipped = next(Session.launch(), LoginActivity.class);
        assertTrue(skipped.isFinishing());
        next(skipped, MainActivity.class);
    }

    @Test
    public void logInChecksEachFieldAndTheServerRefusesWrongCodes() {
        LoginActivity login = openLogin(R.id.tv_teacher_login);
        // The SMS request checks the campus first.
        click(login, R.id.tv_sms_count);
        waitToast("请输入校区");
        // Each submit stops at the first field still missing or wrong, in order: campus, phone,
        // phone format, picture code, SMS code.
        click(login, R.id.tv_submit_login);
        waitToast("请选择校区");
        pickCampus(login, 0);
        click(login, R.id.tv_submit_login);
        waitToast("请输入手机号");
        type(login, R.id.et_phone, "12345678901");
        click(login, R.id.tv_submit_login);
        waitToast("请输入正确的手机号");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_submit_login);
        waitToast("请输入图形验证码");
        type(login, R.id.et_img_code, "zzzz");
        click(login, R.id.tv_submit_login);
        waitToast("请输入短信验证码");

        typePictureCode(login, null);
        // The refused image is kept and passed to the next typePictureCode call.
        Drawable refused = ((ImageView) login.findViewById(R.id.iv_img_code)).getDrawable();
        type(login, R.id.et_img_code, "zzzz");
        click(login, R.id.tv_sms_count);
        waitToast("图形验证码错误");
        typePictureCode(login, refused);
        click(login, R.id.tv_sms_count);
        waitToast("短信已经发送成功！请注意查收！");
        type(login, R.id.et_sms_code, "000000");
        click(login, R.id.tv_submit_login);
        waitToast("短信验证码错误");
        assertFalse(login.isFinishing());
        // After the refused SMS code, no token is stored.
        assertEquals("", App.getInstance().getToken());
        TextView smsButton = login.findViewById(R.id.tv_sms_count);
        // The SMS button stays disabled for the 60-second countdown, then reads again and is
        // re-enabled.
        assertFalse(smsButton.isEnabled());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", smsButton.getText().toString());
        assertTrue(smsButton.isEnabled());
    }

    @Test
    public void agreementShowsTheServersText() {
        LoginActivity login = openLogin(R.id.tv_parent_login);
        waitUntil("the logo", () -> ((ImageView) login.findViewById(R.id.iv_logo)).getDrawable() != null);
        // the dialog shows the agreement only once its request has answered: reopen it until then
        waitUntil("the agreement", () -> {
            click(login, R.id.tv_xieyi);
            Dialog shown = dialog();
            if (Screens.text(shown.getWindow().getDecorView()).contains("家长端服务协议")) {
                return true;
            }
            shown.dismiss();
            return false;
        });
    }

    @Test
    public void aReplyAskingToLogInAgainTakesTheUserBackToTheStartOnce() {
        MainActivity main = Session.logIn(PARENT);
        SignOuts signOuts = new SignOuts();
        EventBus.getDefault().register(signOuts);
        // The expired token makes both requests fail with a reply that asks for a new log-in.
        App.getInstance().setToken("expired");
        main.getMesCount();
        main.getMesCount();
        // Two sign-out events arrive, but only one StartActivity may be started.
        waitUntil("both failing replies", () -> signOuts.count >= 2);
        assertTrue(main.isFinishing());
        assertEquals("", App.getInstance().getToken());
        assertTrue(JPushInterface.isPushStopped(main));
        int starts = 0;
        // Every activity the main screen started is drained, and only StartActivity components are
        // counted.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            starts += new ComponentName(main, StartActivity.class).equals(started.getComponent()) ? 1 : 0;
        }
        assertEquals(1, starts);
        // The counter is unregistered because the event bus is static and outlives the test.
        EventBus.getDefault().unregister(signOuts);
    }

    /** Counts the forced sign-outs that the app's failing replies ask for. */
    public static class SignOuts {
        /**
         * Incremented on the main thread for each OtherLoginEvent.
         */
        int count;

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onOtherLogin(OtherLoginEvent event) {
            count++;
        }
    }

    @Test
    public void beingLoggedInOnAnotherDeviceTakesTheUserBackToTheStart() {
        MainActivity main = Session.logIn(PARENT);
        waitUntil("the IM connection", () -> RongIMClient.getInstance().getCurrentUserId() != null);
        // The IM client is pushed into the kicked-offline status once it has connected.
        RongIMClient.getInstance().changeConnectionStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        waitUntil("the forced sign-out", main::isFinishing);
        assertEquals("", App.getInstance().getToken());
        next(main, StartActivity.class);
    }
}
