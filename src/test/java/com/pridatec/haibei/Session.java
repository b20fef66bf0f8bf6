package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.type;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.pridatec.haibei.activity.LoginActivity;
import com.pridatec.haibei.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starting the app from its launcher and logging in through its log-in screen, as a user does.
 * The seed's users: the teacher 13800000001 and the parent 13800000002 (two children) at
 * 和平里校区, the parent 13800000003 at 东直门校区; the course teacher 13800000004 at 和平里校区.
 */
public final class Session {
    public static final String TEACHER = "13800000001";
    /** The early-education teacher (teacher_status 1); every course is hers. */
    public static final String COURSE_TEACHER = "13800000004";
    public static final String PARENT = "13800000002";
    public static final String OTHER_PARENT = "13800000003";

    private Session() {
    }

    /** The launcher activity, started by the launcher's intent. */
    public static Activity launch() throws ClassNotFoundException {
        Servers.api();
        // FileProvider keeps each authority's folders in a static cache: those of an earlier test's app are gone
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** From the start screen, "我是老师" or "我是家长", to the log-in screen. */
    public static LoginActivity openLogin(int roleButton) {
        try {
            Activity start = launch();
            click(start, roleButton);
            return next(start, LoginActivity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The two-level campus picker: 东城区 and its sub-campus number {@code sub} (0 和平里, 1 东直门). */
    public static void pickCampus(LoginActivity login, int sub) {
        waitUntil("the campus list", () -> {
            click(login, R.id.ll_depend_view);
            return ShadowDialog.getLatestDialog() != null;
        });
        View board = dialog().getWindow().getDecorView();
        NumberPicker[] pickers = new NumberPicker[2];
        collectPickers(board, pickers, new int[1]);
        pickers[1].setValue(sub);
        clickText(board, "确定");
    }

    private static void collectPickers(View view, NumberPicker[] out, int[] count) {
        if (view instanceof NumberPicker && count[0] < out.length) {
            out[count[0]++] = (NumberPicker) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out, count);
            }
        }
    }

    /** Types the picture code the server drew for the image on screen, once it replaces {@code before}. */
    public static void typePictureCode(LoginActivity login, Drawable before) {
        ImageView image = login.findViewById(R.id.iv_img_code);
        waitUntil("the picture code", () -> image.getDrawable() != null && image.getDrawable() != before);
        type(login, R.id.et_img_code, Servers.api().lastCaptcha());
    }

    /** Logs in through the log-in screen and returns the home screen it opens. */
    public static MainActivity logIn(String phone) {
        LoginActivity login = openLogin(TEACHER.equals(phone) || COURSE_TEACHER.equals(phone) ? R.id.tv_teacher_login : R.id.tv_parent_login);
        pickCampus(login, OTHER_PARENT.equals(phone) ? 1 : 0);
        type(login, R.id.et_phone, phone);
        typePictureCode(login, null);
        click(login, R.id.tv_sms_count);
        waitToast("短信已经发送成功！请注意查收！");
        type(login, R.id.et_sms_code, Servers.api().lastSmsCode(phone));
        click(login, R.id.tv_submit_login);
        waitUntil("the log-in", login::isFinishing);
        return next(login, MainActivity.class);
    }
}
