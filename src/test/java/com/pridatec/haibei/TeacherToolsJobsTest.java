package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.callsInFlight;
import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.texts;
import static com.pridatec.haibei.Screens.type;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.text.Spanned;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridatec.haibei.activity.AddStuActivity;
import com.pridatec.haibei.activity.CaptureActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.MorningTeacherActivity;
import com.pridatec.haibei.activity.MyNameCardActivity;
import com.pridatec.haibei.activity.MyStudentActivity;
import com.pridatec.haibei.activity.MyStudentListActivity;
import com.pridatec.haibei.activity.QianDaoActivity;
import com.pridatec.haibei.activity.RongYunConversationListActivity;
import com.pridatec.haibei.activity.SelectActivity;
import com.pridatec.haibei.activity.TeacherActivity;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ApiServer;

/**
 * J24–J30, the teacher's tools: the class attendance overview and roll call, my students, the QR
 * scan, and the course teacher's schedule, roster and booking. A tall screen lays out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TeacherToolsJobsTest {
    private final ApiServer server = Servers.api();
    /**
     * Fixed once when the class loads; header texts are compared with LocalDate.toString(), the
     * ISO form such as 2024-05-07 without time.
     */
    private static final LocalDate TODAY = LocalDate.now(), YESTERDAY = TODAY.minusDays(1);
    /** 小一班 yesterday: 张小明 and 赵一一 on time, 刘子涵 late, 陈思思 on leave, these four missing */
    private static final List<String> MISSING_YESTERDAY = asList("杨浩然", "黄可欣", "周俊杰", "吴雨桐");


    /**
     * Reads one class's figures for today, then yesterday, then the month, then for a second
     * class; each figure is waited for because the lists and counts come in separate answers.
     */
    @Test
    public void attendanceOverviewForADayAMonthAndAClass() {
        // The teacher's home screen opens on another tab; the function tab holds the attendance
        // overview with the class on the left of the header and the date on the right.
        MainActivity main = Session.logIn(Session.TEACHER);
        click(main, R.id.tv_tab_function);
        // The class size is the first sign the overview has loaded, and 8 matches the eight pupil
        // ids that monthFigures counts for this class.
        waitUntil("小一班's size", () -> "8".equals(text(main, R.id.tv_class_student_num)));
        assertEquals("小一班", text(main, R.id.tvHeaderLeft));
        assertEquals(TODAY.toString(), text(main, R.id.tvHeaderRight));
        // today's lists first: requests run side by side, and a late answer would add its rows
        waitUntil("today's lists", () -> texts(main, R.id.clock_name).size() == 8);

        // Opens the header's calendar and confirms yesterday; when today is the first of the
        // month, pickDay steps back one month first.
        pickDay(main, YESTERDAY);
        waitUntil("yesterday's lists", () -> texts(main, R.id.kuang_name).equals(MISSING_YESTERDAY));
        waitUntil("yesterday's counts", () -> "3".equals(text(main, R.id.tv_all_sign_num)));
        assertEquals("1人次", text(main, R.id.tv_leave_num));
        // Three of eight signed: 3 * 100 / 8 is 37.5, shown as 37%, so the share is cut down, not
        // rounded; the late pupil counts as signed, the one on leave does not.
        assertEquals("37%", text(main, R.id.tv_sign_scale));
        // the leave list comes in its own answer
        waitUntil("yesterday's leaves", () -> texts(main, R.id.tv_student_name).equals(asList("陈思思")));
        assertEquals(asList("1天"), texts(main, R.id.tv_leave_days));
        // The roll call lists every pupil of the class whatever the day's mark, in the server's
        // order, and marked then reads each row's icon.
        assertEquals(asList("张小明", "赵一一", "刘子涵", "陈思思", "杨浩然", "黄可欣", "周俊杰", "吴雨桐"), texts(main, R.id.clock_name));
        assertTrue(marked(main, "刘子涵", R.id.img_chidao));
        assertTrue(marked(main, "陈思思", R.id.img_qingjia));

        // the month: the weekdays so far, as the server counts them; a date picked now is ignored
        click(main, R.id.tv_current_month_sign);
        // Computed from the server's records at this moment, so the expected figures hold whatever
        // earlier cases in the sandbox signed this month.
        int[] month = monthFigures();
        waitUntil("the month's counts", () -> ("" + month[0]).equals(text(main, R.id.tv_all_sign_num))
                && (month[1] + "%").equals(text(main, R.id.tv_sign_scale)));
        // In month mode the date picker still opens and takes a tap, but the header keeps the day
        // picked before, which the next line proves.
        pickDay(main, TODAY);
        assertEquals(YESTERDAY.toString(), text(main, R.id.tvHeaderRight));

        // a class tapped but not confirmed changes nothing (jobs.md §3 #7); confirmed, it loads
        click(main, R.id.tv_today_sign);
        waitUntil("today's lists", () -> !texts(main, R.id.kuang_name).equals(MISSING_YESTERDAY));
        View popup = openClasses(main);
        tap(popup, "托育二班");
        // A tap outside the popup closes it without 确定, and the checks below show the class, its
        // size and yesterday's lists stay those of 小一班.
        click(main, R.id.teacher_function_ll);
        assertFalse(popup().isShowing());
        pickDay(main, YESTERDAY);
        waitUntil("yesterday again", () -> texts(main, R.id.kuang_name).equals(MISSING_YESTERDAY));
        assertEquals("小一班", text(main, R.id.tvHeaderLeft));
        assertEquals("8", text(main, R.id.tv_class_student_num));

        // reopened, the popup shows the class tapped before as ticked, and a tap keeps it ticked
        popup = openClasses(main);
        // The tick survives the dismissal even though the class was never loaded, and tapping a
        // ticked row does not untick it.
        assertTrue(ticked(popup, "托育二班"));
        tap(popup, "托育二班");
        assertTrue(ticked(popup, "托育二班"));
        tap(popup, "确定");
        assertEquals("托育二班", text(main, R.id.tvHeaderLeft));
        // 托育二班 has four pupils; two signed of four gives 2 * 100 / 4 = 50%, as asserted after its
        // rows arrive.
        waitUntil("托育二班's counts", () -> "4".equals(text(main, R.id.tv_class_student_num)));
        waitUntil("托育二班's rows", () -> texts(main, R.id.clock_name).equals(asList("张小雨", "徐乐乐", "孙甜甜", "马天宇")));
        assertEquals("2", text(main, R.id.tv_all_sign_num));
        assertEquals("50%", text(main, R.id.tv_sign_scale));
    }

    /**
     * Taps the roll call's icons for today and checks each change in the server's signs
     * collection; status 1 follows the on-time icon, 2 the late one, 4 the leave one and 0 no
     * record.
     */
    @Test
    public void rollCallMarksTodayAndOnlyToday() {
        MainActivity main = Session.logIn(Session.TEACHER);
        click(main, R.id.tv_tab_function);
        waitUntil("today's rows", () -> texts(main, R.id.clock_name).size() == 8 && "8".equals(text(main, R.id.tv_class_student_num)));
        // The baseline comes from the screen, not from a constant, because signs other cases made
        // today stay on the shared server; the checks below compare against this plus one.
        int signed = Integer.parseInt(text(main, R.id.tv_all_sign_num));
        int leave = Integer.parseInt(text(main, R.id.tv_leave_num).replace("人次", ""));

        // in finds the row by the name text and returns that row's icon, so the tap hits the right
        // pupil whatever order the adapter lays rows out in.
        click(in(main, R.id.clock_name, "刘子涵", R.id.img_zhunshi));
        waitToast("签到成功");
        waitUntil("one more signed", () -> ("" + (signed + 1)).equals(text(main, R.id.tv_all_sign_num)));
        assertEquals(1, signStatus(4, TODAY));
        assertTrue(marked(main, "刘子涵", R.id.img_zhunshi));
        // the next pupil on time is marked too: each tap decides from its own row
        ShadowToast.reset();
        click(in(main, R.id.clock_name, "吴雨桐", R.id.img_zhunshi));
        waitToast("签到成功");
        waitUntil("吴雨桐 on time", () -> signStatus(9, TODAY) == 1);
        assertTrue(marked(main, "吴雨桐", R.id.img_zhunshi));
        assertTrue(marked(main, "刘子涵", R.id.img_zhunshi));

        // The leave icon toggles: the first tap records status 4 and raises the leave count, a
        // second tap on the same row removes the record and shows 取消签到.
        click(in(main, R.id.clock_name, "陈思思", R.id.img_qingjia));
        waitUntil("one more on leave", () -> ((leave + 1) + "人次").equals(text(main, R.id.tv_leave_num)));
        assertEquals(4, signStatus(5, TODAY));
        ShadowToast.reset();
        click(in(main, R.id.clock_name, "陈思思", R.id.img_qingjia));
        waitToast("取消签到");
        waitUntil("the leave undone", () -> (leave + "人次").equals(text(main, R.id.tv_leave_num)));
        assertEquals(0, signStatus(5, TODAY));

        // another day is for reading only
        pickDay(main, YESTERDAY);
        waitUntil("yesterday's rows", () -> texts(main, R.id.kuang_name).equals(MISSING_YESTERDAY));
        ShadowToast.reset();
        // On a day other than today the tap is refused on the app's side with a toast, and the
        // server keeps no record for that pupil and day.
        click(in(main, R.id.clock_name, "周俊杰", R.id.img_zhunshi));
        waitToast("不是当天不可以签到");
        assertEquals(0, signStatus(8, YESTERDAY));

        // back to today (jobs.md §3 #5: the header and the roll call follow)
        click(main, R.id.tv_today_sign);
        assertEquals(TODAY.toString(), text(main, R.id.tvHeaderRight));
        waitUntil("today's rows", () -> marked(main, "刘子涵", R.id.img_zhunshi));
        ShadowToast.reset();
        // After returning to today, a row still marks a pupil, so the late icon on a new row
        // creates status 2 rather than being taken for a cancel.
        click(in(main, R.id.clock_name, "周俊杰", R.id.img_chidao));
        waitToast("签到成功");
        waitUntil("周俊杰 late", () -> signStatus(8, TODAY) == 2);
        // a mark loaded from the server is cancelled by a tap on it
        ShadowToast.reset();
        // 刘子涵's on-time mark was set earlier in this case and reloaded from the server on the
        // return to today; tapping the same icon again deletes it.
        click(in(main, R.id.clock_name, "刘子涵", R.id.img_zhunshi));
        waitToast("取消签到");
        waitUntil("刘子涵's mark undone", () -> signStatus(4, TODAY) == 0);
    }

    /**
     * Opens the sign-in detail screen directly with a class id, date and class name, and checks
     * that its taps write the day it shows, not today.
     */
    @Test
    public void signInDetailMarksTheDayItShows() {
        MainActivity main = Session.logIn(Session.TEACHER);
        // nothing starts this screen yet (jobs.md: unfinished jobs): opened as its caller would;
        // the day before yesterday, which the other cases do not read
        LocalDate day = YESTERDAY.minusDays(1);
        // Today's status for the same pupil is kept to prove the detail screen's tap leaves
        // today's record untouched.
        int today = signStatus(8, TODAY);
        Intent intent = new Intent(main, QianDaoActivity.class).putExtra("id", "1")
                .putExtra("date", day.toString()).putExtra("class_name", "小一班");
        QianDaoActivity detail = Robolectric.buildActivity(QianDaoActivity.class, intent).setup().get();
        waitUntil("the day's rows", () -> texts(detail, R.id.clock_name).size() == 8);
        click(in(detail, R.id.clock_name, "周俊杰", R.id.img_zhunshi));
        waitUntil("周俊杰 on time that day", () -> signStatus(8, day) == 1);
        assertEquals(today, signStatus(8, TODAY));
        // a mark on another row is set, not cleared
        click(in(detail, R.id.clock_name, "吴雨桐", R.id.img_chidao));
        assertTrue(marked(detail, "吴雨桐", R.id.img_chidao));
        waitUntil("吴雨桐 late that day", () -> signStatus(9, day) == 2);
    }

    @Test
    public void contactPickWithNoStudentsStaysOnNext() {
        // the course teacher has no class, so the list stays empty; nothing starts this screen yet
        MainActivity main = Session.logIn(Session.COURSE_TEACHER);
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, new Intent(main, SelectActivity.class)).setup().get();
        ParentAttendanceJobsTest.clearStarted(select);
        // With nothing to pick, the next button must neither close the screen nor start another,
        // which the two assertions check.
        click(select, R.id.but_next);
        assertFalse(select.isFinishing());
        assertNull(shadowOf(select).getNextStartedActivity());
    }


    /**
     * The list of my students loads ten rows a page; both pages, twelve names, must arrive, and a
     * tap opens a pupil's card only when the pupil has a chat account.
     */
    @Test
    public void myStudentsPageByPageAndOpenACard() {
        MainActivity main = Session.logIn(Session.TEACHER);
        click(main, R.id.tv_tab_function);
        click(main, R.id.ll_mystudent);
        MyStudentListActivity list = next(main, MyStudentListActivity.class);
        // ten a page: the second page follows once the list's end shows
        waitUntil("both pages", () -> texts(list, R.id.tv_student_name).size() == 12);
        assertEquals(asList("张小明", "赵一一", "刘子涵"), texts(list, R.id.tv_student_name).subList(0, 3));
        assertEquals(asList("孙甜甜", "马天宇"), texts(list, R.id.tv_student_name).subList(10, 12));
        assertEquals("小一班", texts(list, R.id.tv_class_name).get(0));

        // 周俊杰 has no chat account
        tap(list.getWindow().getDecorView(), "周俊杰");
        waitToast("此学员暂未开启通讯聊天服务，请联系管理员开通");
        // Peeking leaves the start in Robolectric's queue; the check passes when nothing was
        // started, when the start has no component, or when it is not the name card.
        Intent latest = shadowOf(list).peekNextStartedActivity(); // Robolectric keeps starts newest first
        assertTrue(latest == null || latest.getComponent() == null || !latest.getComponent().getClassName().contains("NameCard"));

        tap(list.getWindow().getDecorView(), "张小明");
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(MyNameCardActivity.class.getName(), card.getComponent().getClassName());
        // The card's extras carry the pupil's id 1, chat id s1 and type 0, the values the card
        // screen reads for 张小明.
        assertEquals(1, card.getIntExtra("id", 0));
        assertEquals("s1", card.getStringExtra("rongyunid"));
        assertEquals(0, card.getIntExtra("type", -1));
    }

    /**
     * The mine tab's student list groups pupils by class in an ExpandableListView, with each
     * group's size shown as text such as 8人.
     */
    @Test
    public void myStudentsByClass() {
        MainActivity main = Session.logIn(Session.TEACHER);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_my_studet);
        MyStudentActivity byClass = next(main, MyStudentActivity.class);
        waitUntil("the classes", () -> texts(byClass, R.id.tv_group_name).equals(asList("小一班", "托育二班")));
        assertEquals(asList("8人", "4人"), texts(byClass, R.id.tv_group_count));

        ExpandableListView classes = byClass.findViewById(R.id.student_exlistView);
        classes.expandGroup(1);
        waitUntil("托育二班's students", () -> texts(byClass, R.id.tv_person_name).equals(asList("张小雨", "徐乐乐", "孙甜甜", "马天宇")));
        // Child 2 of group 1 is 孙甜甜; the packed position becomes a flat adapter position, and
        // subtracting the first visible position gives the index of the child view on screen.
        int flat = classes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2));
        classes.performItemClick(classes.getChildAt(flat - classes.getFirstVisiblePosition()), flat, 2);
        Intent card = shadowOf(byClass).getNextStartedActivity();
        assertEquals(MyNameCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("s11", card.getStringExtra("rongyunid"));
    }


    @Test
    public void scanAPupilsCodeFromMine() throws Exception {
        MainActivity main = Session.logIn(Session.TEACHER);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_my_scan);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Masking keeps the low 16 bits, where the fragment's own request code sits once its
        // activity has folded the fragment's index into the upper bits.
        assertEquals(1000, started.requestCode & 0xffff); // the fragment's request
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());

        // scan runs the real capture screen on a frame showing stu:6; result_type 1 means a code
        // was read, and its text comes back unchanged in result_string.
        Intent result = scan(started.intent, "stu:6", false);
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("stu:6", result.getStringExtra("result_string"));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        waitToast("杨浩然签到成功");
        assertEquals(1, signStatus(6, TODAY));

        // the same code again, and a course code of a booking already signed: the server's refusals
        for (String[] code : new String[][]{{"stu:6", "杨浩然今天已签到"}, {"course:1:1", "张小明已签到"}}) {
            click(main, R.id.tv_my_scan);
            started = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, scan(started.intent, code[0], false));
            waitToast(code[1]);
        }
    }

    /**
     * Checks the scan entry in the chat list's menu, an unreadable code and a denied camera; the
     * chat list is built from the intent the home screen started.
     */
    @Test
    public void scanRefusalsAndTheChatListsEntry() throws Exception {
        MainActivity main = Session.logIn(Session.TEACHER);
        // the chat list's "+" → 扫一扫 (started without a result: jobs.md §3 #25, not this issue's)
        click(main, R.id.ll_chat);
        RongYunConversationListActivity chats = Robolectric.buildActivity(RongYunConversationListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(chats, R.id.add);
        tap(popup().getContentView(), "扫一扫");
        assertEquals(CaptureActivity.class.getName(), shadowOf(chats).getNextStartedActivity().getComponent().getClassName());

        // a code found but not readable
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_my_scan);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The smudged frame still shows a QR pattern the screen finds, but result_type 2 tells the
        // caller it could not be read, so no sign is recorded.
        Intent result = scan(started.intent, "stu:7", true);
        assertEquals(2, result.getIntExtra("result_type", 0));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        waitToast("二维码识别失败");
        assertEquals(0, signStatus(7, TODAY));

        // no camera permission: the scan screen closes
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity denied = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitToast("请允许使用相机");
        assertTrue(denied.isFinishing());
    }


    /**
     * The course teacher's function tab opens her schedule, a week calendar with dotted days and
     * the chosen day's courses below it.
     */
    @Test
    public void courseTeachersScheduleByDay() {
        MainActivity main = Session.logIn(Session.COURSE_TEACHER);
        click(main, R.id.tv_tab_function);
        MorningTeacherActivity schedule = next(main, MorningTeacherActivity.class);
        assertEquals("我的课程", text(schedule, R.id.tvHeaderTitle));
        waitUntil("today's course", () -> texts(schedule, R.id.tv_title).equals(asList("创意美术")));
        assertEquals("上课时间：" + TODAY + " 16:00", texts(schedule, R.id.tv_time).get(0));
        // Dots are DotSpan spans on a day cell's text; two days ahead has courses and three days
        // ahead has none.
        waitUntil("the dots", () -> dotted(schedule, TODAY.plusDays(2)));
        assertFalse(dotted(schedule, TODAY.plusDays(3)));

        click(dayView(schedule, TODAY.plusDays(2)));
        waitUntil("that day's courses", () -> texts(schedule, R.id.tv_title).equals(asList("感统训练", "绘本阅读")));
        // tv_last_num shows a number per course in list order, 0 for 感统训练 and 8 for 绘本阅读.
        assertEquals(asList("0", "8"), texts(schedule, R.id.tv_last_num));
        tap(schedule.getWindow().getDecorView(), "绘本阅读");
        // The tapped course's id is stored on the App before the roster opens; roster repeats that
        // step because the roster screen reads it from there.
        assertEquals("7", App.getInstance().getId());
        TeacherActivity roster = next(schedule, TeacherActivity.class);
        waitUntil("the course's counts", () -> Screens.text(roster).contains("课程容量：8人"));
        assertTrue(Screens.text(roster).contains("已预约：0人"));
    }

    /**
     * Books a pupil into course 7 through the add screen, then signs him in and removes him from
     * the roster, following each step in the server's bookings.
     */
    @Test
    public void courseRosterAddsSignsInAndRemovesAStudent() {
        ActivityController<TeacherActivity> controller = roster("7");
        TeacherActivity roster = controller.get();
        waitUntil("the roster", () -> Screens.text(roster).contains("已预约：0人"));

        click(roster, R.id.tvHeaderRight);
        AddStuActivity add = next(roster, AddStuActivity.class);
        // All twelve of the teacher's pupils are listed before the search narrows them to the one
        // whose name contains 周.
        waitUntil("every student", () -> texts(add, R.id.addstu_name).size() == 12);
        type(add, R.id.et_name, "周");
        click(add, R.id.tv_search);
        waitUntil("the search", () -> texts(add, R.id.addstu_name).equals(asList("周俊杰")));
        assertEquals(asList("体验"), texts(add, R.id.qianyue_vip));
        click(in(add, R.id.addstu_name, "周俊杰", R.id.check));
        assertEquals("已选1人", text(add, R.id.choose_num));
        click(add, R.id.add);
        waitToast("预约成功");
        assertTrue(add.isFinishing());
        // Course 7 and student 8 are 周俊杰's new booking; the same object is read again after
        // sign-in, so this relies on state() handing back records the server changes in place.
        JsonObject booking = booking(7, 8);
        assertEquals(1, booking.get("status").getAsInt());

        // Pausing and resuming makes the roster ask for its list again from onResume, which is how
        // it shows the new booking.
        controller.pause().resume();
        waitUntil("周俊杰 in the roster", () -> texts(roster, R.id.stu_name).equals(asList("周俊杰")));
        assertEquals(asList("未签到"), texts(roster, R.id.qiandao));
        assertTrue(Screens.text(roster).contains("已预约：1人"));

        click(in(roster, R.id.stu_name, "周俊杰", R.id.qiandao));
        // confirm returns the popup's question and taps its 确定, so the sign-in call only starts
        // here.
        assertEquals("确认给学员周俊杰签到? 签到后不可撤回", confirm());
        waitToast("签到成功");
        waitUntil("signed in", () -> texts(roster, R.id.qiandao).equals(asList("已签到")));
        assertTrue(booking.get("signed").getAsBoolean());

        click(in(roster, R.id.stu_name, "周俊杰", R.id.cha));
        assertEquals("是否将学员周俊杰移除?", confirm());
        waitToast("删除成功");
        waitUntil("the roster emptied", () -> texts(roster, R.id.stu_name).isEmpty());
        // Removal deletes the booking record itself instead of changing its status, so looking it
        // up again finds nothing.
        assertNull(booking(7, 8));
    }

    @Test
    public void courseRosterAndBookingRules() {
        // a past course: search, a cancelled sign-in, the server's refusal of a second one
        TeacherActivity roster = roster("1").get();
        // the roster is asked for from onCreate and onResume: a late answer would undo the search
        waitUntil("the roster", () -> !callsInFlight() && texts(roster, R.id.stu_name).equals(asList("张小明", "赵一一")));
        // An empty search field is refused with a toast before any call is made.
        click(roster, R.id.tv_search);
        waitToast("请输入内容");
        type(roster, R.id.et_name, "赵");
        click(roster, R.id.tv_search);
        waitUntil("the search", () -> texts(roster, R.id.stu_name).equals(asList("赵一一")));
        assertEquals(asList("已签到"), texts(roster, R.id.qiandao));
        click(in(roster, R.id.stu_name, "赵一一", R.id.cha));
        // Cancelling the removal popup leaves 赵一一's booking of course 1 in the server's state.
        tap(popup().getContentView(), "取消");
        assertTrue(booking(1, 3) != null);
        // 赵一一 is already signed, so the app still asks, and the refusal comes from the server's
        // answer after confirming.
        click(in(roster, R.id.stu_name, "赵一一", R.id.qiandao));
        confirm();
        waitToast("该学员已签到");

        // booking: nothing ticked, a tick taken back, a course that has begun
        click(roster, R.id.tvHeaderRight);
        AddStuActivity add = next(roster, AddStuActivity.class);
        waitUntil("every student", () -> texts(add, R.id.addstu_name).size() == 12);
        // The roster's 请输入内容 toast is already recorded, and waitToast would match that, so toasts
        // are cleared before the add screen's own search.
        ShadowToast.reset();
        click(add, R.id.tv_search);
        waitToast("请输入内容");
        click(add, R.id.add);
        waitToast("请选择学员");
        // The check box toggles: two taps return the count to 已选0人, a third ticks 吴雨桐 again for
        // the booking attempt.
        View check = in(add, R.id.addstu_name, "吴雨桐", R.id.check);
        click(check);
        click(check);
        assertEquals("已选0人", text(add, R.id.choose_num));
        click(check);
        click(add, R.id.add);
        // Course 1 has already begun, so the server refuses the booking and the add screen stays
        // open with no booking recorded.
        waitToast("课程已开始，不能预约");
        assertFalse(add.isFinishing());
        assertNull(booking(1, 9));
    }


    /**
     * Reads one view by id wherever it is on the screen and whether shown or not, unlike
     * Screens.text, which joins every shown view's text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown text view with this text (and id, unless 0). */
    private static View find(View view, int id, String text) {
        // An id of 0 matches any id; isShown also requires every ancestor to be visible, so hidden
        // rows and closed dialogs are skipped.
        if (view instanceof TextView && (id == 0 || view.getId() == id) && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // Depth first in child order, so the first match is the one earliest in the layout, for
        // example the top row of a list.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text where a finger would: its nearest view that takes clicks. */
    private static void tap(View root, String text) {
        // The text may sit in a plain TextView inside a clickable row, so the loop climbs parent
        // by parent until a view has a click listener, and clicks that.
        View view = find(root, 0, text);
        assertTrue("no " + text + " in\n" + Screens.text(root), view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The view viewId of the list row whose view nameId shows this name. */
    private static View in(Activity activity, int nameId, String name, int viewId) {
        // The name must sit inside a RecyclerView row: the loop climbs to the RecyclerView's
        // direct child, the row, and looks up the wanted view only inside it.
        View view = find(activity.getWindow().getDecorView(), nameId, name);
        assertTrue("no row of " + name + " in\n" + Screens.text(activity), view != null);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(viewId);
    }

    /** Whether the roll call row of this pupil has this icon ticked. */
    private static boolean marked(Activity activity, String name, int iconId) {
        ImageView icon = (ImageView) in(activity, R.id.clock_name, name, iconId);
        // A ticked icon shows the check_mark drawable; Robolectric's drawable shadow records which
        // resource it was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.check_mark;
    }

    /** Whether the class popup's row of this class has its tick. */
    private static boolean ticked(View popup, String name) {
        // Same row search as in, but within the popup's content view instead of an activity's
        // window.
        View view = find(popup, 0, name);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        ImageView check = view.findViewById(R.id.class_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.check_mark;
    }

    /** The header date → the calendar dialog → that day → 确定. */
    private static void pickDay(Activity activity, LocalDate day) {
        // The header date opens a dialog with a calendar; only the current and the previous month
        // are reachable, one tap on the back arrow for the latter.
        click(activity, R.id.tvHeaderRight);
        View calendar = Screens.dialog().getWindow().getDecorView();
        if (day.getMonthValue() != TODAY.getMonthValue()) {
            click(calendar.findViewById(R.id.iv_pre));
        }
        // A day number can appear twice when the calendar shows neighbouring months' days; find
        // returns the first shown one.
        tap(calendar, "" + day.getDayOfMonth());
        tap(calendar, "确定");
    }

    private static View openClasses(Activity activity) {
        click(activity, R.id.tvHeaderLeft);
        // The popup's list arrives with the server's answer, so the helper waits until 托育二班 shows
        // before returning it.
        View popup = popup().getContentView();
        waitUntil("the classes", () -> find(popup, 0, "托育二班") != null);
        return popup;
    }

    private static android.widget.PopupWindow popup() {
        // The latest popup the application showed; confirm and the chat list's menu read their
        // content from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup's question, then its 确定. */
    private static String confirm() {
        // The question and 确定 button ids belong to the confirm popup of the roster's sign-in and
        // removal.
        View popup = popup().getContentView();
        String question = ((TextView) popup.findViewById(R.id.qiandao_name)).getText().toString();
        click(popup.findViewById(R.id.qiandao_sure));
        return question;
    }

    /** The week calendar's cell of that day (three weeks are laid out, so day numbers are unique). */
    private static TextView dayView(Activity activity, LocalDate day) {
        // The cell is found by its day-of-month text within the calendar view only.
        return (TextView) find(activity.findViewById(R.id.calendarView), 0, "" + day.getDayOfMonth());
    }

    private static boolean dotted(Activity activity, LocalDate day) {
        CharSequence label = dayView(activity, day).getText();
        // A plain String label has no spans, so only a Spanned label can carry the dot.
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
    }

    /** The course teacher's roster of a course, opened as her schedule opens it. */
    private static ActivityController<TeacherActivity> roster(String courseId) {
        // Each call logs in afresh, then stores the course id on the App and builds the roster
        // with it in the id extra; the controller is returned so a case can pause and resume it.
        Session.logIn(Session.COURSE_TEACHER);
        App.getInstance().setId(courseId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherActivity.class).putExtra("id", courseId);
        return Robolectric.buildActivity(TeacherActivity.class, intent).setup();
    }

    /** Runs the scan screen on a camera frame that shows this text as a QR code (smudged: unreadable). */
    private static Intent scan(Intent intent, String code, boolean smudged) throws Exception {
        // The capture screen opens the camera only when the surface is created, so each callback
        // on the shadow's fake holder is called by hand after the permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(capture.findViewById(R.id.sv_preview)))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera the screen opened is read from its private field; it must be previewing
        // before frames are fed.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame first shows the screen keeps scanning when it finds no code; the second
        // frame ends it, closing the screen and releasing the camera.
        shadowCamera.invokePreviewCallback(frame(size, null, false));
        assertFalse(capture.isFinishing());
        shadowCamera.invokePreviewCallback(frame(size, code, smudged));
        assertTrue(capture.isFinishing());
        assertTrue(shadowCamera.isReleased());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return shadowOf(capture).getResultIntent();
    }

    /** An NV21 preview frame: white, with a 300-pixel QR code in the middle (none for a null text). */
    private static byte[] frame(Camera.Size size, String text, boolean smudged) throws Exception {
        // NV21 holds a full-size Y plane followed by interleaved VU samples at a quarter of the
        // size each, so a 640x480 frame takes 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Y 255 is white and chroma 128 is neutral, so the frame is a grey-free white image before
        // any code is drawn.
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text == null) {
            return nv21;
        }
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // Centres the 300-pixel code, for example at left 170 and top 90 in a 640x480 frame; the
        // preview must be at least 300 pixels each way.
        int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                boolean black = qr.get(x, y);
                // Inside the square from 121 to 259 the code's modules are replaced by a
                // checkerboard of 9-pixel cells, so finder patterns stay intact while the data
                // cannot be decoded.
                if (smudged && x > 120 && x < 260 && y > 120 && y < 260) {
                    black = (x / 9 + y / 9) % 2 == 0;
                }
                if (black) {
                    // Only the Y plane is written: a black module is Y 0, and chroma stays
                    // neutral.
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return nv21;
    }


    /** The first record of a collection of the server's state with these two values. */
    private JsonObject record(String collection, String key1, Object value1, String key2, Object value2) {
        // the server changes its state under its own lock while the app's calls come in
        synchronized (server) {
            // Values are compared as text, so an int id or a LocalDate's ISO text matches a JSON
            // number or string with the same text.
            for (JsonElement e : server.state().getAsJsonArray(collection)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get(key1).getAsString().equals("" + value1) && o.get(key2).getAsString().equals("" + value2)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** A pupil's sign on a day (0 for none). */
    private int signStatus(int studentId, LocalDate day) {
        // A sign record is found by pupil and day; status 0 stands for no record at all.
        JsonObject sign = record("signs", "student_id", studentId, "date", day);
        return sign == null ? 0 : sign.get("status").getAsInt();
    }

    private JsonObject booking(int courseId, int studentId) {
        // Returns null once a booking is removed; the returned object is read again in later steps
        // of a case.
        return record("bookings", "course_id", courseId, "student_id", studentId);
    }

    /** 小一班's month so far as the server counts it: pupils signed (not on leave) on weekdays, and their share. */
    private int[] monthFigures() {
        // Counts weekdays from the first of the month to today, each with the class's eight pupils
        // by id.
        int days = 0, signed = 0;
        for (LocalDate d = TODAY.withDayOfMonth(1); !d.isAfter(TODAY); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() <= 5) {
                days++;
                for (int kid : new int[]{1, 3, 4, 5, 6, 7, 8, 9}) {
                    // Status 4 is on leave and 0 or no record is missing, so % 4 != 0 counts
                    // on-time and late marks only.
                    signed += signStatus(kid, d) % 4 != 0 ? 1 : 0;
                }
            }
        }
        // The share is signed marks over eight pupils times the weekdays, cut down: 30 marks over
        // 5 days gives 3000 / 40 = 75; a month with no weekdays yet gives 0 instead of dividing by
        // zero.
        return new int[]{signed, days == 0 ? 0 : signed * 100 / (8 * days)};
    }
}
