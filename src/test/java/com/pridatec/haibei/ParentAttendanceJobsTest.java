/*
 * Robolectric tests for a parent's attendance calendar, leave requests and leave history, all
 * reached from the function tab of MainActivity. The package-visible static helpers open the
 * calendar once the tiles respond, locate a day's KCalendar cell and read its mark resource. They
 * also turn the NumberPicker wheels of the shown dialog and tap the clickable ancestor of a piece
 * of text. Tests act through the UI, then compare the stub ApiServer's "leaves" array and the
 * refreshed calendar and history. One test first adds leaves through the app's own API service
 * before logging in, to make the history span two pages.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.find;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.text;
import static com.pridatec.haibei.Screens.type;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridatec.haibei.activity.ApplyLeaveWorkActivity;
import com.pridatec.haibei.activity.LeaveWorkDetailActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.WorkRecordLeaveWorkRecordActivity;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.photopicker.ImgSelActivity;
import com.pridatec.haibei.views.KCalendar;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * J31 the attendance calendar, J32 asking leave, J33 the leave history: a parent from the function tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentAttendanceJobsTest {
    /** A sub-account (副账号) of the parent 13800000002; its first child is 张小雨. */
    static final String SUB_PARENT = "13800000022";

    /**
     * Stub back end; its state() holds the "leaves" array that the tests count and inspect.
     */
    private final ApiServer server = Servers.api();

    /** Function tab → the tile, once the permissions have arrived. */
    static WorkRecordLeaveWorkRecordActivity openCalendar(MainActivity main, int tile) {
        // clearStarted drops starts already queued, such as the location prompt. The tile is then
        // tapped repeatedly until an activity start is queued, because tiles do nothing until the
        // permissions have arrived.
        click(main, R.id.tv_tab_function);
        clearStarted(main);
        waitUntil("the permissions", () -> {
            click(main, tile);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return next(main, WorkRecordLeaveWorkRecordActivity.class);
    }

    /** Forgets what the activity started so far (the home screen asks for location first). */
    static void clearStarted(Activity activity) {
        // getNextStartedActivity removes one queued intent per call, so looping until null empties
        // the queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** The calendar's cell of that day of the shown month. */
    static View cell(Activity activity, int day) {
        KCalendar calendar = activity.findViewById(R.id.kcalendar);
        // Starts at child 1, skipping the calendar's first child. In each cell, child 0 is the
        // day-number TextView and child 1 the mark ImageView, and the first cell whose text equals
        // the day is returned.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ViewGroup cell = (ViewGroup) row.getChildAt(c);
                if (String.valueOf(day).contentEquals(((TextView) cell.getChildAt(0)).getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The drawable resource of the day's mark, 0 for none. */
    static int mark(Activity activity, int day) {
        ImageView mark = (ImageView) ((ViewGroup) cell(activity, day)).getChildAt(1);
        // Returns 0 when the mark has no drawable; otherwise it returns the resource id the shadow
        // recorded.
        return mark.getDrawable() == null ? 0 : shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /** Turns the shown picker's wheels as a finger would, then "确定". */
    static void pick(int... values) {
        // The wheels are collected depth-first in view order, and values[i] goes to the i-th
        // wheel. setValue alone fires no listener, so any value-change listener is called by hand
        // with the old and new values, as a scroll would.
        View board = dialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(board, wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
            }
        }
        clickText(board, "确定");
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void pickTime(LocalDate day, int hour) {
        // The wheels take a year offset from 1900, a zero-based month, a zero-based day, the hour
        // and minute 0. For example, the 10th of July 2025 at 08:00 gives pick(125, 6, 9, 8, 0).
        pick(day.getYear() - 1900, day.getMonthValue() - 1, day.getDayOfMonth() - 1, hour, 0);
    }

    /** Taps the shown text where a finger would: its nearest view that takes clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in\n" + text(root));
        }
        // Climbs from the view showing the text to its nearest ancestor with a click listener,
        // since row texts themselves usually have none.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int leaves() {
        return server.state().getAsJsonArray("leaves").size();
    }

    @Test
    public void calendarShowsTheMonthsMarksAndADaysRecords() {
        MainActivity main = Session.logIn(Session.PARENT);
        WorkRecordLeaveWorkRecordActivity calendar = openCalendar(main, R.id.fl_course_youeryuan);
        // Yesterday can fall in the previous month, and then iv_pre steps back so the title and
        // cells show yesterday's month.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        if (yesterday.getMonthValue() != LocalDate.now().getMonthValue()) {
            click(calendar, R.id.iv_pre);
        }
        assertEquals(String.format("%d/%02d", yesterday.getYear(), yesterday.getMonthValue()), shown(calendar, R.id.tv_date));
        // 昨天准时, 前天迟到 (签到在幼儿园班上)
        waitUntil("the marks", () -> mark(calendar, yesterday.getDayOfMonth()) != 0);
        assertEquals(R.drawable.shape_dot_nomal, mark(calendar, yesterday.getDayOfMonth()));
        // The late mark of the day before is checked only when that day falls in the same month.
        if (yesterday.getDayOfMonth() > 1) {
            assertEquals(R.drawable.shape_dot_unnomal, mark(calendar, yesterday.getDayOfMonth() - 1));
        }
        click(cell(calendar, yesterday.getDayOfMonth()));
        waitUntil("the day's records", () -> "上午：准时入园".equals(shown(calendar, R.id.tv_des)));
        assertTrue(calendar.findViewById(R.id.ll_container).isShown());
        assertEquals("张小明", shown(calendar, R.id.tv_name));
        assertEquals("下午：正常离园", shown(calendar, R.id.tv_des1));
        assertFalse(calendar.findViewById(R.id.stv_leave_text).isShown());
    }

    @Test
    public void parentAsksLeaveWithAPhotoAndTheCalendarAndHistoryFollow() throws Exception {
        MainActivity main = Session.logIn(Session.PARENT);
        WorkRecordLeaveWorkRecordActivity calendar = openCalendar(main, R.id.fl_course_youeryuan);
        click(calendar, R.id.stv_btn2);
        waitUntil("the history", () -> text(calendar).contains("请假类型：病假"));
        click(calendar, R.id.stv_btn1);
        // Moves the calendar a month ahead, where the leave on the 10th and 11th will be marked.
        click(calendar, R.id.iv_next);
        LocalDate start = LocalDate.now().plusMonths(1).withDayOfMonth(10), end = start.plusDays(1);

        click(calendar, R.id.iv_go_leave);
        ApplyLeaveWorkActivity apply = next(calendar, ApplyLeaveWorkActivity.class);
        assertEquals("我要请假", shown(apply, R.id.tvHeaderTitle));
        click(apply, R.id.tv_apply_leave_type);
        // The second type, 事假, is the one the server stores as leave_type 2.
        pick(1);
        assertEquals("事假", shown(apply, R.id.tv_apply_leave_type));
        click(apply, R.id.tv_apply_leave_start_time);
        pickTime(start, 8);
        click(apply, R.id.tv_apply_leave_end_time);
        pickTime(end, 17);
        assertEquals(start + " 08:00", shown(apply, R.id.tv_apply_leave_start_time));
        // From 08:00 on the 10th to 17:00 on the 11th is 24 + 9 = 33 hours.
        assertEquals("33.0小时", shown(apply, R.id.tv_apply_leave_time));
        type(apply, R.id.et_apply_leave_reason, "回老家");
        click(apply, R.id.tv_apply_leave_file);
        // the picker's camera cell: the camera writes the photo through the app's FileProvider
        shadowOf(apply.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ImgSelActivity picker = next(apply, ImgSelActivity.class);
        GridView cells = picker.findViewById(R.id.mc_gv_img_sel);
        // The grid's first cell is the camera. The test writes three bytes through the content
        // resolver into the output Uri, then returns RESULT_OK so the picker finishes. The
        // picker's result is then handed to the form by hand.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        try (OutputStream out = picker.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        shadowOf(apply).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(apply, R.id.stv_submit);
        waitToast("请假成功");
        assertTrue(apply.isFinishing());

        // The newest leave is the last element of the array.
        JsonObject leave = server.state().getAsJsonArray("leaves").get(leaves() - 1).getAsJsonObject();
        assertEquals(2, leave.get("leave_type").getAsInt());
        assertEquals(2, leave.get("data_type").getAsInt());
        // 时间选择器不显示秒: 秒是打开选择器时的秒
        assertTrue(leave.get("start_time").getAsString().startsWith(start + " 08:00:"));
        assertTrue(leave.get("end_time").getAsString().startsWith(end + " 17:00:"));
        assertEquals("上午", leave.get("start_period").getAsString());
        assertEquals("下午", leave.get("end_period").getAsString());
        assertEquals("33.0小时", leave.get("leave_time_lv").getAsString());
        assertEquals("回老家", leave.get("leave_reason").getAsString());
        assertTrue(leave.get("leave_file").getAsString().startsWith(server.url() + "files/"));

        // 请假成功后: 日历的标记和请假记录都已刷新
        waitUntil("the leave marks", () -> mark(calendar, 10) == R.drawable.shape_dot_leave);
        assertEquals(R.drawable.shape_dot_leave, mark(calendar, 11));
        click(cell(calendar, 10));
        waitUntil("the day's leave", () -> calendar.findViewById(R.id.ll_container).isShown());
        assertEquals("上午：请假（回老家）", shown(calendar, R.id.tv_des));
        assertTrue(calendar.findViewById(R.id.stv_leave_text).isShown());
        click(calendar, R.id.stv_btn2);
        waitUntil("the new leave listed", () -> text(calendar).contains("开始时间：" + start + " 08:00:"));
    }

    @Test
    public void leaveHistoryOpensALeavesDetail() {
        MainActivity main = Session.logIn(Session.PARENT);
        WorkRecordLeaveWorkRecordActivity calendar = openCalendar(main, R.id.fl_course_youeryuan);
        click(calendar, R.id.stv_btn2);
        // The seed's leave starts eight days ago at 08:00 and ends the next day at 17:00; its
        // detail shows 16.0 hours and no attachment.
        LocalDate start = LocalDate.now().minusDays(8);
        String row = "开始时间：" + start + " 08:00:00";
        waitUntil("the history", () -> find(calendar.getWindow().getDecorView(), row) != null);
        tap(calendar.getWindow().getDecorView(), row);
        LeaveWorkDetailActivity detail = next(calendar, LeaveWorkDetailActivity.class);
        waitUntil("the detail", () -> shown(detail, R.id.tv_title).equals("张小明的请假详情"));
        assertEquals("病假", shown(detail, R.id.tv_leave_type));
        assertEquals(start + " 08:00:00", shown(detail, R.id.tv_leave_start_time));
        assertEquals(start.plusDays(1) + " 17:00:00", shown(detail, R.id.tv_leave_end_time));
        assertEquals("16.0小时", shown(detail, R.id.tv_leave_total_time));
        assertEquals("感冒发烧", shown(detail, R.id.tv_leave_reason));
        assertFalse(detail.findViewById(R.id.tv_apply_leave_file).isShown());

        // 别人的或不存在的记录
        Intent intent = new Intent(calendar, LeaveWorkDetailActivity.class).putExtra("id", 999);
        Robolectric.buildActivity(LeaveWorkDetailActivity.class, intent).setup();
        waitToast("请假记录不存在");
    }

    /** The kindergarten leaves of the parent's first child, 张小明. */
    private int firstChildsLeaves() {
        // Counts only leaves of student 1 with data_type 2, the ones the kindergarten history
        // lists.
        int count = 0;
        for (JsonElement e : server.state().getAsJsonArray("leaves")) {
            if (e.getAsJsonObject().get("student_id").getAsInt() == 1 && e.getAsJsonObject().get("data_type").getAsInt() == 2) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void leaveHistoryPageThatFailsIsAskedForAgain() {
        // more than a page of leaves, asked last year through the back end; they push the seed's
        // leave to the second page, and JUnit's order (by the names' hashes) runs this test last
        Map<String, Object> leave = new HashMap<>();
        // The request is sent with a token from server.login, so the leaves are stored without
        // going through the UI.
        leave.put("token", server.login(Session.PARENT, "2"));
        leave.put("data_type", 2);
        leave.put("leave_type", 1);
        leave.put("start_time", LocalDate.now().minusYears(1) + " 08:00:00");
        leave.put("end_time", LocalDate.now().minusYears(1) + " 17:00:00");
        // Adds leaves a year back until there are 12, more than the first page's 10 rows, so a
        // second page has to be loaded.
        while (firstChildsLeaves() < 12) {
            RtRxOkHttp.getApiService().setChangeAttendanceLeave(RequestBodyUtil.createRequestBody(leave)).blockingFirst();
        }
        MainActivity main = Session.logIn(Session.PARENT);
        WorkRecordLeaveWorkRecordActivity calendar = openCalendar(main, R.id.fl_course_youeryuan);
        click(calendar, R.id.stv_btn2);
        waitUntil("the first page", () -> calendar.findViewById(R.id.recyData) != null
                && ((RecyclerView) calendar.findViewById(R.id.recyData)).getAdapter().getItemCount() > 10);
        RecyclerView rows = calendar.findViewById(R.id.recyData);
        // the connection drops as the list reaches its end
        server.offline(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitUntil("the failed page", () -> find(rows, "加载失败，请点我重试") != null);
        });
        // Tapping the retry row once the connection is back must load the rest: the list then
        // holds one row more than the child's kindergarten leaves.
        tap(rows, "加载失败，请点我重试");
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == firstChildsLeaves() + 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tilesFollowThePermissionsAndTheLeaveFormChecksItsFields() throws Exception {
        // 副账号, 当前孩子张小雨只有托教: 可以看考勤, 不能请假
        MainActivity main = Session.logIn(SUB_PARENT);
        // Account type 2 marks the sub-account. Its current child may open the 托教 calendar but is
        // refused the kindergarten tile and leave requests, so no activity is started.
        assertEquals(2, App.getInstance().getAccount_type());
        WorkRecordLeaveWorkRecordActivity calendar = openCalendar(main, R.id.fl_course_tuojiao);
        click(main, R.id.fl_course_youeryuan);
        waitToast("抱歉！没有此权限");
        click(main, R.id.fl_course_no_develop);
        waitToast("静待开放");
        click(calendar, R.id.iv_go_leave);
        waitToast("您没有此权限");
        assertEquals(null, shadowOf(calendar).getNextStartedActivity());

        // 表单在发出前的检查
        int before = leaves();
        // Built directly with type 2 because the leave button refuses this account.
        ApplyLeaveWorkActivity apply = Robolectric.buildActivity(ApplyLeaveWorkActivity.class,
                new Intent(calendar, ApplyLeaveWorkActivity.class).putExtra("type", 2)).setup().get();
        click(apply, R.id.stv_submit);
        waitToast("请选择请假类型");
        click(apply, R.id.tv_apply_leave_type);
        pick(0);
        // The toast record is cleared so the same message has to be shown again by this submit,
        // not matched from before.
        ShadowToast.reset();
        click(apply, R.id.stv_submit);
        waitToast("开始时间要早于结束时间！");
        LocalDate day = LocalDate.now().plusDays(3);
        click(apply, R.id.tv_apply_leave_start_time);
        pickTime(day, 9);
        click(apply, R.id.tv_apply_leave_end_time);
        pickTime(day, 9);
        // Equal start and end give 0 hours and a refusal. An end a day earlier still shows 0 hours
        // rather than a negative value, and no leave reaches the server.
        assertEquals("0小时", shown(apply, R.id.tv_apply_leave_time));
        ShadowToast.reset();
        click(apply, R.id.stv_submit);
        waitToast("开始时间要早于结束时间！");
        click(apply, R.id.tv_apply_leave_end_time);
        pickTime(day.minusDays(1), 9);
        assertEquals("0小时", shown(apply, R.id.tv_apply_leave_time));
        assertFalse(apply.isFinishing());
        assertEquals(before, leaves());

        // a photo that cannot be decoded: its compression fails and the form is not left blocked
        File photo = new File(apply.getCacheDir(), "damaged.jpg");
        // 900 KiB of zero bytes cannot be decoded as an image. It is returned as the picker's
        // "result" list, and on submit compression fails with its toast while the progress dialog
        // is closed.
        Files.write(photo.toPath(), new byte[900 * 1024]);
        click(apply, R.id.tv_apply_leave_file);
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        click(apply, R.id.stv_submit);
        waitToast("压缩过程出现问题时调用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
