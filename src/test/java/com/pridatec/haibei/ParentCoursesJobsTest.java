/*
 * Robolectric tests drive a logged-in parent through the early-education course screens, the
 * membership page and the course diary against the stub ApiServer, checking both what the screens
 * show and the server's JSON state. The private helpers find a tab's fragment view by its "type"
 * and "type1" arguments, read texts from it and open a course detail from a tapped row. Loads are
 * asynchronous, so each step polls with waitUntil instead of asserting right away. The server
 * comes from Servers.api(), and every expected date is built from TODAY.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.ParentAttendanceJobsTest.SUB_PARENT;
import static com.pridatec.haibei.ParentAttendanceJobsTest.clearStarted;
import static com.pridatec.haibei.ParentAttendanceJobsTest.openCalendar;
import static com.pridatec.haibei.ParentAttendanceJobsTest.shown;
import static com.pridatec.haibei.ParentAttendanceJobsTest.tap;
import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridatec.haibei.activity.CourseDetailActivity;
import com.pridatec.haibei.activity.CourseDiaryActivity;
import com.pridatec.haibei.activity.CourseMainActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.VipInfoActivity;
import com.pridatec.haibei.fragment.CourseListFragment;
import com.pridatec.haibei.fragment.CourseTabFragment;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/**
 * J34–J41: a parent's early-education courses (timetable, booking, appointments, leave and cancel,
 * check-in code, history), membership and the course diary.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCoursesJobsTest {
    /**
     * Every expected date is an offset from this value, printed in ISO form by LocalDate.toString,
     * e.g. TODAY.plusDays(2) followed by " 10:00".
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * booking() reads this server's state() directly, so a test can check what the app sent
     * without going through any screen.
     */
    private final ApiServer server = Servers.api();

    /** Function tab → 早教, once the permissions have arrived. */
    private static CourseMainActivity openCourses(MainActivity main) {
        click(main, R.id.tv_tab_function);
        // Clears intents queued by the tab click, so the poll below sees only an activity started
        // by the 早教 tile.
        clearStarted(main);
        // Clicking the tile before the permissions load starts nothing, so the click is repeated
        // inside the poll until some activity has been queued.
        waitUntil("the permissions", () -> {
            click(main, R.id.fl_course_zaojiao);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return next(main, CourseMainActivity.class);
    }

    /** The view of a tab (type 0 课程表, 1 我的预约, 2 我的课程), or of its page type1 when type1 >= 0. */
    private static View page(CourseMainActivity courses, int type, int type1) {
        // Walks the activity's top-level fragments for the CourseTabFragment whose "type" argument
        // matches, then that tab's child fragments for the page whose "type1" argument matches.
        for (Fragment tab : courses.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseTabFragment && tab.getArguments().getInt("type") == type) {
                // A negative type1 returns the tab's own view, which tests use to reach its
                // stv1/stv2/stv3 page switches.
                if (type1 < 0) {
                    return tab.getView();
                }
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof CourseListFragment && page.getArguments().getInt("type1") == type1) {
                        return page.getView();
                    }
                }
            }
        }
        // Null when no fragment matches yet, for example before a tab or page has been created.
        return null;
    }

    /** The texts of the shown views with this id in a tab's page. */
    private static List<String> texts(CourseMainActivity courses, int type, int type1, int id) {
        List<String> out = new ArrayList<>();
        View page = page(courses, type, type1);
        // A missing page gives an empty list instead of an exception, so waitUntil predicates
        // simply stay false until the fragment exists.
        if (page != null) {
            out.addAll(Screens.texts(page, id));
        }
        return out;
    }

    private static List<String> titles(CourseMainActivity courses, int type, int type1) {
        return texts(courses, type, type1, R.id.tv_title);
    }

    /** Taps the row of that course in a tab's page and opens the detail it starts. */
    private static CourseDetailActivity open(CourseMainActivity courses, int type, int type1, String title) {
        // Works only once the page exists; a null page from page() is passed straight to tap.
        tap(page(courses, type, type1), title);
        return next(courses, CourseDetailActivity.class);
    }

    /** The week calendar's cell of that day (three weeks are laid out, so day numbers are unique). */
    private static TextView dayView(Activity activity, LocalDate day) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the number, so day 1 would
        // also match 11 and 21; the loop keeps only a DayView whose text is exactly that number.
        activity.findViewById(R.id.calendarView).findViewsWithText(views, "" + day.getDayOfMonth(), View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v.getClass().getSimpleName().equals("DayView") && ((TextView) v).getText().toString().equals("" + day.getDayOfMonth())) {
                return (TextView) v;
            }
        }
        // Fails the test at once when the day is not among the laid-out cells.
        throw new AssertionError("no cell for " + day);
    }

    private static boolean dotted(Activity activity, LocalDate day) {
        CharSequence label = dayView(activity, day).getText();
        // A day counts as dotted only when its label is a Spanned carrying at least one DotSpan; a
        // plain String label counts as undotted.
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
    }

    /** The detail's button, once the detail has loaded (the layout's own button text comes first). */
    private static String button(Activity detail) {
        // Until tv_course_title has text this returns "", so a wait comparing against a button
        // label cannot pass on the layout's default button text.
        return shown(detail, R.id.tv_course_title).isEmpty() ? "" : shown(detail, R.id.stv_submit);
    }

    private JsonObject booking(int course, int student) {
        // Linear scan of the server's bookings array that returns the first entry matching both
        // course_id and student_id. The tests see status 1 after booking, 2 after queueing and 3
        // after leave, and null when nothing was sent or the entry was removed.
        for (JsonElement e : server.state().getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("course_id").getAsInt() == course && b.get("student_id").getAsInt() == student) {
                return b;
            }
        }
        return null;
    }

    /** Mine tab → 早教 tile once the profile shows the child's name. */
    private static VipInfoActivity openMembership(MainActivity main, String child) {
        click(main, R.id.tv_tab_mine);
        // Waits for the child's name so the profile has loaded before the tile is clicked;
        // clearStarted then lets next() see only the tile's activity.
        waitUntil("the profile", () -> Screens.text(main).contains(child));
        clearStarted(main);
        click(main, R.id.tv_zaojiao);
        return next(main, VipInfoActivity.class);
    }

    @Test
    public void timetableShowsADaysCoursesAndDotsTheDaysWithCourses() {
        CourseMainActivity courses = openCourses(Session.logIn(Session.PARENT));
        assertEquals("课程表", shown(courses, R.id.tvHeaderTitle));
        // Page (0, 0) is the timetable's first list, which shows today's courses before any day is
        // picked.
        waitUntil("today's courses", () -> titles(courses, 0, 0).equals(asList("创意美术")));
        assertEquals(asList("上课时间：" + TODAY + " 16:00"), texts(courses, 0, 0, R.id.tv_time));
        // The dots load apart from the list, so one marked day is awaited and an unmarked one is
        // then asserted.
        waitUntil("the dots", () -> dotted(courses, TODAY.plusDays(2)));
        assertFalse(dotted(courses, TODAY.plusDays(3)));

        click(dayView(courses, TODAY.plusDays(2)));
        waitUntil("that day's courses", () -> titles(courses, 0, 0).equals(asList("感统训练", "绘本阅读")));
        assertEquals(asList("上课时间：" + TODAY.plusDays(2) + " 10:00", "上课时间：" + TODAY.plusDays(2) + " 15:00"),
                texts(courses, 0, 0, R.id.tv_time));
        // The first course on that day, 感统训练, has no places left;
        // parentQueuesAndCancelsAndAsksLeaveForABookedCourse relies on this when booking it leads
        // to the queue prompt.
        assertEquals("0", texts(courses, 0, 0, R.id.tv_last_num).get(0));
    }

    @Test
    public void parentBooksACourse() {
        CourseMainActivity courses = openCourses(Session.logIn(Session.PARENT));
        LocalDate day = TODAY.plusDays(5);
        // Waits for the first load of the list before switching day.
        waitUntil("today's courses", () -> !titles(courses, 0, 0).isEmpty());
        click(dayView(courses, day));
        waitUntil("that day's courses", () -> texts(courses, 0, 0, R.id.tv_time).equals(asList("上课时间：" + day + " 09:30")));
        CourseDetailActivity detail = open(courses, 0, 0, "创意美术");
        waitUntil("the detail", () -> button(detail).equals("我要预约"));
        assertEquals("创意美术", shown(detail, R.id.tv_course_title));
        assertEquals(day + " 09:30", shown(detail, R.id.tv_course_time));
        assertEquals("美术室", shown(detail, R.id.tv_room));
        assertEquals("1节", shown(detail, R.id.tv_course));
        // The count is read before booking, and after a successful booking exactly one fewer is
        // expected, e.g. 3 becomes 2.
        int left = Integer.parseInt(shown(detail, R.id.tv_last_num));

        click(detail, R.id.stv_submit);
        waitToast("预约成功");
        waitUntil("booked", () -> button(detail).equals("已预约"));
        assertFalse(detail.findViewById(R.id.stv_submit).isEnabled());
        assertEquals(left - 1, Integer.parseInt(shown(detail, R.id.tv_last_num)));
        // The server holds the new booking of course 8 for student 1 with status 1.
        assertEquals(1, booking(8, 1).get("status").getAsInt());

        // tv_expert switches to the 我的预约 tab, whose page (1, 0) lists booked courses.
        click(courses, R.id.tv_expert);
        waitUntil("the booking listed", () -> texts(courses, 1, 0, R.id.tv_time).contains("上课时间：" + day + " 09:30"));
    }

    @Test
    public void appointmentsListBookedAndQueuedCourses() {
        CourseMainActivity courses = openCourses(Session.logIn(Session.OTHER_PARENT));
        click(courses, R.id.tv_expert);
        assertEquals("我的预约", shown(courses, R.id.tvHeaderTitle));
        // The week calendar is hidden on the appointments tab.
        assertFalse(courses.calendarView.isShown());
        waitUntil("the booked", () -> titles(courses, 1, 0).equals(asList("创意美术")));
        // stv2 switches the tab to its page with type1 1, the queued courses.
        click(page(courses, 1, -1).findViewById(R.id.stv2));
        waitUntil("the queued", () -> titles(courses, 1, 1).equals(asList("感统训练")));
        CourseDetailActivity detail = open(courses, 1, 1, "感统训练");
        waitUntil("the detail", () -> button(detail).equals("取消课程"));
        assertEquals("1", shown(detail, R.id.tv_paidui_num));
    }

    @Test
    public void parentQueuesAndCancelsAndAsksLeaveForABookedCourse() {
        CourseMainActivity courses = openCourses(Session.logIn(Session.PARENT));
        waitUntil("today's courses", () -> !titles(courses, 0, 0).isEmpty());
        click(dayView(courses, TODAY.plusDays(2)));
        waitUntil("that day's courses", () -> titles(courses, 0, 0).contains("感统训练"));
        CourseDetailActivity full = open(courses, 0, 0, "感统训练");
        waitUntil("the detail", () -> button(full).equals("我要预约"));
        // 满员: 先问是否排队; 取消什么也不发
        click(full, R.id.stv_submit);
        assertEquals("本课程已预约满员，是否要参与排队？", ((TextView) dialog().findViewById(R.id.mc_tv_prompt_msg)).getText().toString());
        click(dialog().findViewById(R.id.mc_tv_prompt_cancel));
        assertNull(booking(6, 1));
        click(full, R.id.stv_submit);
        click(dialog().findViewById(R.id.mc_tv_prompt_sure));
        waitToast("已加入排队");
        // Confirming adds a booking with status 2, the queued state.
        assertEquals(2, booking(6, 1).get("status").getAsInt());

        // 已预约的课请假
        click(courses, R.id.tv_expert);
        waitUntil("the booked", () -> titles(courses, 1, 0).contains("音乐启蒙"));
        CourseDetailActivity booked = open(courses, 1, 0, "音乐启蒙");
        waitUntil("the detail", () -> button(booked).equals("我要请假"));
        // The check-in guide popup appears over a booked course's detail, so it is dismissed
        // before the button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(booked, R.id.stv_submit);
        click(dialog().findViewById(R.id.stv_confirm));
        waitUntil("on leave", () -> button(booked).equals("已请假"));
        // Leave keeps the booking row but changes its status to 3, and the booked list then drops
        // the course.
        assertEquals(3, booking(5, 1).get("status").getAsInt());
        waitUntil("the booked list refreshed", () -> !titles(courses, 1, 0).contains("音乐启蒙"));

        // 排队中的课取消, 不用确认
        click(page(courses, 1, -1).findViewById(R.id.stv2));
        waitUntil("the queued", () -> titles(courses, 1, 1).contains("感统训练"));
        CourseDetailActivity queued = open(courses, 1, 1, "感统训练");
        waitUntil("the detail", () -> button(queued).equals("取消课程"));
        click(queued, R.id.stv_submit);
        waitUntil("cancelled", () -> button(queued).equals("已取消"));
        // Cancelling a queued course removes its booking row entirely instead of changing its
        // status.
        assertNull(booking(6, 1));
        waitUntil("the queued list refreshed", () -> !titles(courses, 1, 1).contains("感统训练"));
    }

    @Test
    public void bookedCourseShowsItsCheckInCode() throws Exception {
        CourseMainActivity courses = openCourses(Session.logIn(Session.OTHER_PARENT));
        click(courses, R.id.tv_expert);
        waitUntil("the booked", () -> titles(courses, 1, 0).contains("创意美术"));
        CourseDetailActivity detail = open(courses, 1, 0, "创意美术");
        waitUntil("the detail", () -> button(detail).equals("我要请假"));
        // 第一次: 引导说明二维码在哪
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        assertTrue(Screens.text(guide.getContentView()).contains("点击这里查看课程签到二维码"));
        guide.dismiss();

        click(detail, R.id.tvHeaderRight);
        assertEquals("创意美术", ((TextView) dialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("上课时间：" + TODAY.plusDays(5) + " 09:30", ((TextView) dialog().findViewById(R.id.tv_dialog_time)).getText().toString());
        ImageView code = dialog().findViewById(R.id.iv_dialog_qrcode);
        // The code image is set asynchronously, so the drawable is awaited before it is read.
        waitUntil("the code", () -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills a row-major ARGB array of width × height, which RGBLuminanceSource takes
        // as is; ZXing then decodes it and the payload text must match exactly.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("course:8:3", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }

    @Test
    public void historyListsAbsentSignedAndLeaveCourses() {
        CourseMainActivity courses = openCourses(Session.logIn(Session.PARENT));
        // tv_video switches to the 我的课程 tab (type 2), whose pages 0, 1 and 2 are chosen with stv1,
        // stv2 and stv3.
        click(courses, R.id.tv_video);
        assertEquals("我的课程", shown(courses, R.id.tvHeaderTitle));
        waitUntil("the absent", () -> titles(courses, 2, 0).equals(asList("感统训练")));
        click(page(courses, 2, -1).findViewById(R.id.stv2));
        waitUntil("the signed", () -> titles(courses, 2, 1).equals(asList("音乐启蒙")));
        click(page(courses, 2, -1).findViewById(R.id.stv3));
        waitUntil("the leave", () -> titles(courses, 2, 2).contains("绘本阅读"));
        // Switches back to page 0 so the tapped row is in the page that is shown.
        click(page(courses, 2, -1).findViewById(R.id.stv1));
        CourseDetailActivity detail = open(courses, 2, 0, "感统训练");
        waitUntil("the detail", () -> button(detail).equals("已旷课"));
        assertFalse(detail.findViewById(R.id.stv_submit).isEnabled());
    }

    @Test
    public void coursesNeedEarlyEducationAndAMainAccount() {
        // 副账号, 当前孩子张小雨没有早教
        MainActivity main = Session.logIn(SUB_PARENT);
        // openCalendar on the 托育 tile is used as the wait for the permissions, so the refusal
        // toast that follows comes from loaded permissions.
        openCalendar(main, R.id.fl_course_tuojiao);
        click(main, R.id.fl_course_zaojiao);
        waitToast("抱歉！没有此权限");

        // The detail is started from an intent instead of the list, so the refusal is checked on
        // the booking button itself; id 8 is the course booked in parentBooksACourse.
        Intent intent = new Intent(main, CourseDetailActivity.class).putExtra("type", 0).putExtra("id", 8);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        waitUntil("the detail", () -> button(detail).equals("我要预约"));
        click(detail, R.id.stv_submit);
        waitToast("您没有权限");
        // No booking was stored for student 2.
        assertNull(booking(8, 2));
    }

    @Test
    public void membershipShowsHoursAndContracts() {
        VipInfoActivity vip = openMembership(Session.logIn(Session.OTHER_PARENT), "赵一一");
        assertEquals("会员信息", shown(vip, R.id.tvHeaderTitle));
        assertEquals("赵一一", shown(vip, R.id.tv_name));
        assertEquals("小一班", shown(vip, R.id.tv_class_name));
        // The contract loads after the profile fields, so its total of 24 is awaited first.
        waitUntil("the contract", () -> shown(vip, R.id.tv_count).equals("24"));
        // 以前用的 4 课时, 加上签到过的音乐启蒙 1 课时
        assertEquals("5", shown(vip, R.id.tv_use));
        // Remaining hours are the total minus the used ones: 24 − 5 = 19.
        assertEquals("19", shown(vip, R.id.tv_last));
        assertTrue(vip.findViewById(R.id.ll_container).isShown());
        // The first contract runs from TODAY − 60 to TODAY + 120, so 120 days remain from today.
        assertEquals(TODAY.minusDays(60).toString(), shown(vip, R.id.tv_start_time));
        assertEquals(TODAY.plusDays(120).toString(), shown(vip, R.id.tv_end_time));
        assertEquals("120天", shown(vip, R.id.tv_last_time));
        assertEquals("0次", shown(vip, R.id.tv_leave_num));
        // The middle contract block stays hidden while the third is shown, with 300 days left.
        assertFalse(vip.findViewById(R.id.ll_container1).isShown());
        assertTrue(vip.findViewById(R.id.ll_container2).isShown());
        assertEquals(TODAY.plusDays(300).toString(), shown(vip, R.id.tv_end_time2));
        assertEquals("300天", shown(vip, R.id.tv_last_time2));
    }

    @Test
    public void courseDiaryPagesAndRefreshes() {
        VipInfoActivity vip = openMembership(Session.logIn(Session.PARENT), "张小明");
        click(vip, R.id.ll_use_course);
        CourseDiaryActivity diary = next(vip, CourseDiaryActivity.class);
        RecyclerView rows = diary.findViewById(R.id.recyclerView);
        // The first page holds 10 rows; after one load-more the count is 11, so the second page
        // holds one row.
        waitUntil("the first page", () -> rows.getAdapter().getItemCount() == 10);
        String first = Screens.text(rows.getChildAt(0));
        // The expected row text shows Screens.text ending each child text with a newline.
        assertEquals(TODAY.minusDays(3) + " 09:30\n1.0节\n音乐启蒙 签到消课\n", first);

        SmartRefreshLayout layout = diary.findViewById(R.id.refreshLayout);
        layout.autoLoadMore();
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 11);
        // Advances the main looper's clock so the finished pull-up can settle before a refresh is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout.autoRefresh();
        // A refresh replaces the rows with the first page instead of appending, so the count
        // returns to 10.
        waitUntil("page one again", () -> rows.getAdapter().getItemCount() == 10);

        // a refused page (the session has expired) still ends the pull-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The token "expired" makes the next page request be refused.
        App.getInstance().setToken("expired");
        layout.autoLoadMore();
        waitUntil("the pull-up's end", () -> {
            // Each poll moves the looper 100 ms forward so the layout can finish;
            // RefreshState.None means no pull is in progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
        // The refused page adds no rows, so the count stays at 10.
        assertEquals(10, rows.getAdapter().getItemCount());
    }
}
