/*
 * Drives the messages tab end to end under Robolectric. Each test logs in through Session, taps
 * its way into a screen, and waits with Screens.waitUntil or waitToast for the app's asynchronous
 * loads. It then checks the views against the back end's JSON, read through server.state() after
 * the app's own calls have landed. allowLocation must run before the app asks for location, and
 * locate delivers the fix at LAT/LNG afterwards. weather() sends the weather service the same
 * query the app sends, so expected texts match whatever that service returns. Some tests change
 * process-wide state (the haibei.weather property, Constant fields, the package's version name),
 * and only the property is restored.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.answerPermissions;
import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static com.pridatec.haibei.Session.PARENT;
import static com.pridatec.haibei.Session.TEACHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatec.haibei.activity.ActivityDetailActivity;
import com.pridatec.haibei.activity.ActivityListActivity;
import com.pridatec.haibei.activity.FoodAweekActivity;
import com.pridatec.haibei.activity.GonggaoDetailActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.NoticeListActivity;
import com.pridatec.haibei.activity.WeacherActivity;
import com.pridatec.haibei.http.Constant;
import com.pridatec.haibei.http.RtRxOkHttp;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

/**
 * J06–J13, the messages tab: the update check, the home summary, notices, the weekly menu, the
 * weather, activities and sharing one; from the log-in screen, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabJobsTest {
    /** A grandparent's sub-account of the parent 13800000002, added through the back end. */
    private static final String SUB_ACCOUNT = "13800000081";
    /**
     * Coordinates shared by the simulated fix and by weather(), so the test's own weather query
     * names the same place the app asks about.
     */
    private static final double LAT = 39.9, LNG = 116.4;

    /**
     * Back end handle; its state() JSON holds the tables (notices, reads, activities) that
     * assertions compare with what the screens show.
     */
    private final ApiServer server = Servers.api();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's current text; a missing id gives a NullPointerException, and a view of
     * another type gives a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Location on and allowed, as the user sets it. */
    private void allowLocation() {
        // Turns the network provider on in the shadow LocationManager; without this the home
        // screen shows its GPS toast instead of asking for a fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Grants both fine and coarse location, so whichever of the two the app checks passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The network provider's fix reaches the app. */
    private void locate() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        // Stamps the fix with the current time so it carries a present timestamp rather than zero.
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to listeners already registered, so the app must have
        // started listening before this call.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** What the weather stand-in answers for the place. */
    private static JsonObject weather(String path) throws Exception {
        URL url = new URL(System.getProperty("haibei.weather") + path + "?lat=" + LAT + "&lng=" + LNG);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Only the "data" object is returned; callers then pick "now", "day7" or "hour" out of
            // it.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static RecyclerView list(Activity screen) {
        // The same recyData id serves the notice list, the notice detail's comments, the activity
        // list and the weather rows.
        return screen.findViewById(R.id.recyData);
    }

    /** Clicks the row showing this text, as a tap on the row does. */
    private static void clickRow(RecyclerView list, String text) {
        // Only rows currently laid out are searched, so the wanted row must already be scrolled
        // into view; the first row whose text contains the match is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.text(row).contains(text)) {
                click(row);
                return;
            }
        }
        // The failure message includes the whole visible list text, to show what was on screen
        // instead.
        throw new AssertionError("no row shows " + text + " in\n" + Screens.text(list));
    }

    /** Messages → notices. */
    private static NoticeListActivity openNotices(MainActivity main) {
        click(main, R.id.ll_notice);
        return next(main, NoticeListActivity.class);
    }

    /** The call that reached the server socket, or null while none has. */
    private static Socket accept(ServerSocket server) {
        // The caller sets a short SO_TIMEOUT, so accept gives up quickly and returns null, which
        // lets waitUntil keep polling; other I/O errors are rethrown unchecked because the lambda
        // cannot throw checked exceptions.
        try {
            return server.accept();
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int drawable(ImageView view) {
        // Compares drawables by the resource id the shadow records as their source, since the
        // drawable objects themselves differ on every load.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private JsonObject byId(String table, int id) {
        // Linear scan of a state table by its "id" field; an absent record fails the test with the
        // table name and id.
        for (JsonElement x : server.state().getAsJsonArray(table)) {
            if (x.getAsJsonObject().get("id").getAsInt() == id) {
                return x.getAsJsonObject();
            }
        }
        throw new AssertionError(table + " " + id);
    }

    private static boolean has(JsonArray ids, int id) {
        for (JsonElement x : ids) {
            if (x.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void updateCheckOffersTheBrandsStoreToAnOlderBuild() {
        // Lowering the installed version name makes the back end's version look newer, so the
        // update pop-up appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // Sets the device brand and registers a store activity for the market intent, so the app
        // finds a store app of that brand to hand the update to.
        ShadowBuild.setBrand("HUAWEI");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.huawei.appmarket";
        store.activityInfo.name = "com.huawei.appmarket.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pridatec.haibei")), store);

        MainActivity main = Session.logIn(TEACHER);
        // The pop-up shows only after the asynchronous version check answers, hence the wait
        // before reading it.
        waitUntil("the update pop-up", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(Screens.text(popup.getContentView()).contains("发现新版本"));
        click(popup.getContentView().findViewById(R.id.tv_sure));
        // getNextStartedActivity returns the intent that the confirm button started, which must
        // target the store package with the market link.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.huawei.appmarket", opened.getComponent().getPackageName());
        assertEquals("market://details?id=com.pridatec.haibei", opened.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void updateCheckWithoutTheBrandsStoreOpensTheDownloadOverHttps() {
        // Same older version, but with no store registered for the market link, so the app falls
        // back to a plain view intent over https.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = Session.logIn(TEACHER);
        waitUntil("the update pop-up", () -> shadowOf(app).getLatestPopupWindow() != null);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https", opened.getData().getScheme());
    }

    @Test
    public void homeShowsUnreadCountsTheLastChatLineAndTodaysWeather() throws Exception {
        // a first start: location is on, and allowed only when the home screen asks for it
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Logs in first, then allows location and answers the pending permission request as
        // granted; the request must come before answerPermissions can reply to it.
        MainActivity main = Session.logIn(PARENT);
        allowLocation();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        // The version is not lowered here, so the check ends with this toast instead of the
        // pop-up.
        waitToast("已经是最新版本");
        waitUntil("the summary", () -> !text(main, R.id.tv_gonggao_msg).isEmpty());
        assertEquals("元旦联欢会通知", text(main, R.id.tv_gonggao_msg));
        assertEquals("元旦联欢会", text(main, R.id.tv_huodong_msg));
        assertEquals("本周食谱已更新", text(main, R.id.tv_food_msg));
        // the badges: what this parent has not opened yet
        JsonObject reads = server.state().getAsJsonObject("reads").getAsJsonObject("2");
        // For example, 12 notices with 3 read gives a badge of "9"; with none unread the badge is
        // hidden rather than showing 0.
        int unread = server.state().getAsJsonArray("notices").size() - (reads == null ? 0 : reads.getAsJsonArray("notices").size());
        assertEquals(unread > 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.tv_msg_gonggao_reddot).getVisibility());
        if (unread > 0) {
            assertEquals("" + unread, text(main, R.id.tv_msg_gonggao_reddot));
        }
        // The menu badge is hidden only once the parent's "recipe" flag is true.
        boolean menuRead = reads != null && reads.get("recipe").getAsBoolean();
        assertEquals(menuRead ? View.GONE : View.VISIBLE, main.findViewById(R.id.tv_msg_food_reddot).getVisibility());

        // the IM: connected with the back end's token; the current user and the teacher's name from getRongYunMsg
        waitUntil("the IM user", () -> RongIM.getInstance().getCurrentUserInfo() != null);
        assertEquals("s1", RongIM.getInstance().getCurrentUserInfo().getUserId());
        assertEquals("张小明", RongIM.getInstance().getCurrentUserInfo().getName());
        // Simulates an incoming private message from t1; the home screen must update its chat
        // line, its message count and its chat badge.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "t1", "t1", TextMessage.obtain("明天记得带水杯"));
        waitUntil("the chat line", () -> "明天记得带水杯".equals(text(main, R.id.tv_rongyun_msg)));
        // The count is shown padded with a space on each side.
        assertEquals(" 1 ", text(main, R.id.tv_mess));
        assertEquals("1", text(main, R.id.tv_chat_reddot));
        // The sender's profile is fetched asynchronously after the message arrives, so the name is
        // polled for.
        waitUntil("the teacher's name", () -> RongUserInfoManager.getInstance().getUserInfo("t1") != null);
        assertEquals("王丽", RongUserInfoManager.getInstance().getUserInfo("t1").getName());

        // The weather line fills only after a fix arrives; the expected text is taken from the
        // weather service's answer for the same coordinates.
        locate();
        String expected = weather("weather/one_day_gps").getAsJsonObject("now").getAsJsonObject("city").get("weather").getAsString();
        waitUntil("the weather line", () -> expected.equals(text(main, R.id.tv_weacher_msg)));
    }

    @Test
    public void aChatMessageAfterTheHomeScreenIsClosedIsKept() {
        // The first home screen comes from logging in; a second is built below to stand for a
        // signed-in restart.
        Session.logIn(PARENT);
        // the home screen opened again (the app restarted signed in), then left with back
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the IM user", () -> RongIM.getInstance().getCurrentUserInfo() != null);
        home.get().onBackPressed();
        // The full teardown after back leaves no home screen alive when the message arrives.
        home.pause().stop().destroy();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "t1", "t1", TextMessage.obtain("明天记得带水杯"));
        // Passes only if the message was still stored as unread with no home screen listening.
        assertEquals(1, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
    }

    @Test
    public void homeWithoutLocationAsksToTurnItOn() {
        // No allowLocation here, so the provider stays off: the GPS toast shows, and the weather
        // line stays empty while the summary loads.
        MainActivity main = Session.logIn(TEACHER);
        waitToast("请打开GPS");
        waitUntil("the summary", () -> !text(main, R.id.tv_gonggao_msg).isEmpty());
        assertEquals("", text(main, R.id.tv_weacher_msg));
    }

    @Test
    public void noticesListInPagesAndOpenWithTheirComments() {
        MainActivity main = Session.logIn(TEACHER);
        click(main, R.id.ll_notice);
        NoticeListActivity notices = next(main, NoticeListActivity.class);
        RecyclerView rows = list(notices);
        // The first page holds more than 10 rows; scrolling to its last row triggers the next
        // page's request.
        waitUntil("the first page", () -> rows.getAdapter().getItemCount() > 10);
        assertTrue(Screens.text(notices).contains("通知公告"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        int all = server.state().getAsJsonArray("notices").size();
        // The total is one more than the notices because the load-more footer counts as an adapter
        // item; for example, 12 notices give 13.
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == all + 1);
        rows.scrollToPosition(all);
        waitUntil("the end of the list", () -> Screens.text(rows).contains("没有更多数据"));
        // Returns to the top so the first notice's row is laid out again for clickRow.
        rows.scrollToPosition(0);
        waitUntil("the top", () -> Screens.text(rows).contains("元旦联欢会通知"));

        clickRow(rows, "元旦联欢会通知");
        GonggaoDetailActivity detail = next(notices, GonggaoDetailActivity.class);
        waitUntil("the notice", () -> "元旦联欢会通知".equals(text(detail, R.id.tv_title)));
        assertEquals("元旦联欢会将于月底举行，欢迎家长参加。", text(detail, R.id.tv_content));
        // Waits for more than one item, so at least one row beyond the first is present.
        waitUntil("the comments", () -> list(detail).getAdapter().getItemCount() > 1);
        // the notice's picture first: as it comes, the header grows past the screen and would push a row scrolled to before out of it
        waitUntil("the picture", () -> ((ImageView) detail.findViewById(R.id.iv_gonggao)).getDrawable() != null);
        list(detail).scrollToPosition(1);
        waitUntil("the comment row", () -> Screens.text(list(detail)).contains("几点开始？"));
        String shown = Screens.text(list(detail));
        assertTrue(shown, shown.contains("赵一一爸爸") && shown.contains("园长办公室 : 上午九点开始。"));
        // Opening the detail records notice 12 in the teacher's read record, which is keyed "1".
        assertTrue(has(server.state().getAsJsonObject("reads").getAsJsonObject("1").getAsJsonArray("notices"), 12));
    }

    @Test
    public void aNoticesPageThatFailsIsAskedForAgain() {
        RecyclerView rows = list(openNotices(Session.logIn(TEACHER)));
        waitUntil("the first page", () -> rows.getAdapter().getItemCount() > 10);
        // the back end is out of reach as the list reaches its end
        server.offline(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitUntil("the failed page", () -> Screens.text(rows).contains("加载失败，请点我重试"));
        });
        // Tapping the footer, now that the back end answers again, must fetch the missing page.
        ParentAttendanceJobsTest.tap(rows, "加载失败，请点我重试");
        int all = server.state().getAsJsonArray("notices").size();
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == all + 1);
    }

    @Test
    public void aStalledWeatherServiceHoldsUpNoOtherCall() throws IOException {
        // Kept so the finally block can put the property back for later tests in the same process.
        String weather = System.getProperty("haibei.weather");
        Socket[] call = new Socket[1];
        // a weather host that takes the call and never answers
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A 10 ms timeout lets accept poll instead of blocking the test thread.
            stalled.setSoTimeout(10);
            System.setProperty("haibei.weather", "http://127.0.0.1:" + stalled.getLocalPort() + "/");
            allowLocation();
            MainActivity main = Session.logIn(TEACHER);
            locate();
            // The accepted socket is held open, so the weather call stays pending while the
            // notices are loaded.
            waitUntil("the weather call", () -> (call[0] = accept(stalled)) != null);
            RecyclerView rows = list(openNotices(main));
            // The notices must load even while the weather request is still waiting.
            waitUntil("the notices", () -> rows.getAdapter().getItemCount() > 10);
        } finally {
            // Closing the held socket ends the pending weather call; the property is restored even
            // when an assertion has failed.
            if (call[0] != null) {
                call[0].close();
            }
            System.setProperty("haibei.weather", weather);
        }
    }

    @Test
    public void likeAndCommentOnANotice() {
        Session.logIn(TEACHER);
        // Opens notice 11 directly with its "id" extra, skipping the list.
        Intent open = new Intent(app, GonggaoDetailActivity.class).putExtra("id", 11);
        GonggaoDetailActivity detail = Robolectric.buildActivity(GonggaoDetailActivity.class, open).setup().get();
        waitUntil("the notice", () -> "冬季作息时间调整".equals(text(detail, R.id.tv_title)));
        ImageView heart = detail.findViewById(R.id.iv_zan);
        TextView likes = detail.findViewById(R.id.st_zan_num);
        // A notice with no likes yet has no "likes" array, which counts as 0.
        int before = byId("notices", 11).has("likes") ? byId("notices", 11).getAsJsonArray("likes").size() : 0;
        assertEquals(R.drawable.zan1, drawable(heart));

        // One tap likes: the count becomes before + 1 and the heart changes to zan2; a second tap
        // unlikes and restores both.
        click(detail, R.id.fl_zan);
        waitToast("点赞成功");
        waitUntil("the new count", () -> likes.getVisibility() == View.VISIBLE && ("" + (before + 1)).equals(likes.getText().toString()));
        assertEquals(R.drawable.zan2, drawable(heart));
        click(detail, R.id.fl_zan);
        waitToast("已取消点赞");
        waitUntil("the old count", () -> drawable(heart) == R.drawable.zan1);
        // After unliking, the "likes" array exists and must be back to its earlier size.
        assertEquals(before, byId("notices", 11).getAsJsonArray("likes").size());

        click(detail, R.id.st_send_comment);
        // The comment pop-up fetched here is reused below, so the second send relies on the screen
        // showing this same PopupWindow again.
        PopupWindow input = shadowOf(app).getLatestPopupWindow();
        click(input.getContentView().findViewById(R.id.sendIv));
        // An empty comment is refused with a toast, and the pop-up closes.
        waitToast("消息不能为空！");
        assertFalse(input.isShowing());

        String comment = "收到，按时接送";
        click(detail, R.id.st_send_comment);
        ((TextView) input.getContentView().findViewById(R.id.circleEt)).setText(comment);
        click(input.getContentView().findViewById(R.id.sendIv));
        waitToast("评论成功");
        waitUntil("the new comment", () -> Screens.text(list(detail)).contains(comment));
        // The new comment row is shown under the name of the teacher who sent it.
        assertTrue(Screens.text(list(detail)).contains("王丽"));
        assertTrue(byId("notices", 11).getAsJsonArray("comments").toString().contains(comment));
    }

    @Test
    public void weeklyMenuOpensOnTodayWithSevenPages() {
        MainActivity main = Session.logIn(PARENT);
        click(main, R.id.ll_food_aweek);
        FoodAweekActivity menu = next(main, FoodAweekActivity.class);
        ViewPager pages = menu.findViewById(R.id.vp_content);
        waitUntil("the menu", () -> pages.getAdapter() != null);
        assertEquals(7, pages.getAdapter().getCount());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 and taking mod 7 maps Monday
        // (2) to page 0, Saturday (7) to 5 and Sunday (1) to 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today, pages.getCurrentItem());
        // Opening the menu sets the parent's "recipe" read flag on the back end.
        assertTrue(server.state().getAsJsonObject("reads").getAsJsonObject("2").get("recipe").getAsBoolean());

        clickText(menu.findViewById(R.id.magic_indicator), "周一");
        assertEquals(0, pages.getCurrentItem());
        // instantiateItem on a page already created returns its existing fragment, whose view is
        // then read.
        View monday = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        waitUntil("Monday's dishes", () -> Screens.text(monday).contains("小米粥"));
        String shown = Screens.text(monday);
        assertTrue(shown, shown.contains("早餐") && shown.contains("午餐") && shown.contains("番茄炒蛋"));
        // the weekend has no menu
        clickText(menu.findViewById(R.id.magic_indicator), "周日");
        View sunday = ((Fragment) pages.getAdapter().instantiateItem(pages, 6)).getView();
        waitUntil("Sunday's page", () -> Screens.text(sunday).contains("暂无食谱"));
    }

    @Test
    public void weatherShowsNowSevenDaysAndTwentyFourHoursForTheFix() throws Exception {
        // Empties Constant.jd and Constant.wd so nothing left by an earlier test carries over; the
        // temperature is then blank until a fix arrives.
        Constant.jd = "";
        Constant.wd = "";
        allowLocation();
        MainActivity main = Session.logIn(TEACHER);
        click(main, R.id.ll_weather);
        WeacherActivity weather = next(main, WeacherActivity.class);
        assertEquals("", text(weather, R.id.tv_temperature));

        // the fix arrives while the screen is open
        locate();
        JsonObject now = weather("weather/one_day_gps").getAsJsonObject("now");
        String temperature = now.getAsJsonObject("detail").get("temperature").getAsString() + "°";
        waitUntil("the weather now", () -> temperature.equals(text(weather, R.id.tv_temperature)));
        assertEquals(now.getAsJsonObject("detail").get("weather").getAsString(), text(weather, R.id.tv_weather));
        assertEquals(now.getAsJsonObject("city").get("day_air_temperature").getAsString() + "℃", text(weather, R.id.tv_up));
        assertEquals(now.getAsJsonObject("detail").get("aqi_pm25").getAsString(), text(weather, R.id.tv_aqi_pm25));

        JsonArray days = weather("weather/seven_day_gps").getAsJsonArray("day7");
        String pic = days.get(0).getAsJsonObject().get("day_weather_pic").getAsString();
        // The drawable name is "weaher" plus the picture file's bare name: for example,
        // ".../icons/07.png" loses its path and ".png" and becomes "weaher07".
        int icon = app.getResources().getIdentifier("weaher" + pic.replaceAll(".*/|\\.png", ""), "drawable", app.getPackageName());
        waitUntil("seven days", () -> list(weather).getAdapter() != null && list(weather).getAdapter().getItemCount() == 7);
        // The header icon shows the first day's picture, the same one used by the first row.
        assertEquals(icon, drawable(weather.findViewById(R.id.iv_weather_logo)));
        waitUntil("the rows", () -> list(weather).getChildCount() > 0);
        View first = list(weather).getChildAt(0);
        assertEquals("周" + days.get(0).getAsJsonObject().get("week").getAsString(), ((TextView) first.findViewById(R.id.tv_weekday)).getText().toString());
        assertEquals(icon, drawable(first.findViewById(R.id.iv_weather_logo)));

        click(weather, R.id.tv_change_mode);
        // After switching, the toggle's label names the other mode.
        assertEquals("七天预报", text(weather, R.id.tv_change_mode));
        JsonArray hours = weather("weather/hours24_gps").getAsJsonArray("hour");
        // The hour label is characters 8 and 9 of the time plus 点; for example, a time with "14"
        // there gives "14点".
        String hour = hours.get(0).getAsJsonObject().get("time").getAsString().substring(8, 10) + "点";
        waitUntil("24 hours", () -> list(weather).getAdapter().getItemCount() == 24 && list(weather).getChildCount() > 0
                && hour.equals(((TextView) list(weather).getChildAt(0).findViewById(R.id.tv_weekday)).getText().toString()));
        click(weather, R.id.tv_change_mode);
        assertEquals("24小时预报", text(weather, R.id.tv_change_mode));
        waitUntil("seven days again", () -> list(weather).getAdapter().getItemCount() == 7);
    }

    @Test
    public void parentSignsUpForAnActivityAndCancels() {
        MainActivity main = Session.logIn(PARENT);
        click(main, R.id.ll_active);
        ActivityListActivity activities = next(main, ActivityListActivity.class);
        waitUntil("the activities", () -> Screens.text(list(activities)).contains("亲子手工坊"));
        clickRow(list(activities), "亲子手工坊");
        ActivityDetailActivity detail = next(activities, ActivityDetailActivity.class);
        // the layout itself says 我要报名: the page's address comes with the detail
        WebView page = detail.findViewById(R.id.web_view);
        // The button text is read only after the page URL is loaded, because the layout's default
        // already says 我要报名.
        waitUntil("the detail", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("我要报名", text(detail, R.id.stv_submit));
        assertEquals(server.url() + "api/activity_page?id=2", shadowOf(page).getLastLoadedUrl());

        click(detail, R.id.stv_submit);
        waitToast("报名成功");
        waitUntil("signed up", () -> "取消报名".equals(text(detail, R.id.stv_submit)));
        // Signing up adds 1 to activity 2's "signups", and cancelling after the confirm dialog
        // removes it again.
        assertTrue(has(byId("activities", 2).getAsJsonArray("signups"), 1));

        click(detail, R.id.stv_submit);
        assertTrue(Screens.text(Screens.dialog().getWindow().getDecorView()).contains("确定要取消报名吗？"));
        click(Screens.dialog().findViewById(R.id.stv_confirm));
        waitToast("已取消报名");
        waitUntil("cancelled", () -> "我要报名".equals(text(detail, R.id.stv_submit)));
        assertFalse(has(byId("activities", 2).getAsJsonArray("signups"), 1));
    }

    /** A screen one row high, and no rows kept aside: each row scrolled out is drawn again for one scrolled in. */
    @Test
    @Config(qualifiers = "h120dp")
    public void anActivityWithoutAPictureShowsNoneInARecycledRow() {
        // With the screen this short, only one row is laid out at a time, so scrolling rebinds
        // recycled row views.
        MainActivity main = Session.logIn(PARENT);
        click(main, R.id.ll_active);
        ActivityListActivity activities = next(main, ActivityListActivity.class);
        RecyclerView rows = list(activities);
        // No view cache: each row scrolled out goes straight to the recycled pool and must be
        // rebound before it is shown again.
        rows.setItemViewCacheSize(0);
        waitUntil("the activities", () -> Screens.text(rows).contains("元旦联欢会"));
        rows.scrollBy(0, 1000);
        // Waits until every visible row's picture has loaded and the last activity is shown, so
        // the recycled views carry real pictures.
        waitUntil("the last pictures", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                ImageView picture = rows.getChildAt(i).findViewById(R.id.iv_avater);
                if (picture != null && picture.getDrawable() == null) {
                    return false;
                }
            }
            return Screens.text(rows).contains("秋游：植物园一日游");
        });
        rows.scrollBy(0, -1000);
        waitUntil("the first row", () -> Screens.text(rows.getChildAt(0)).contains("元旦联欢会"));
        // The first activity has no picture, so its rebound row must have no drawable; a picture
        // left over from a recycled row would fail here.
        assertEquals(null, ((ImageView) rows.getChildAt(0).findViewById(R.id.iv_avater)).getDrawable());
    }

    @Test
    public void onlyTheMainAccountSignsUpAndEndedActivitiesAreClosed() {
        Map<String, Object> account = new HashMap<>();
        // Adds the sub-account through the API, using the parent's token; type "2" is the value
        // this test sends.
        account.put("type", "2");
        account.put("token", server.login(PARENT, "2"));
        account.put("second_phone", SUB_ACCOUNT);
        account.put("parent_name", "张爷爷");
        account.put("relation_ship_id", 3);
        RtRxOkHttp.getApiService().getAddAccount(account).blockingFirst();
        Session.logIn(SUB_ACCOUNT);
        // The sub-account logs in as account type 2, which is refused sign-up below.
        assertEquals(2, App.getInstance().getAccount_type());

        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(app, ActivityDetailActivity.class).putExtra("id", 2)).setup().get();
        waitUntil("the button", () -> "我要报名".equals(text(detail, R.id.stv_submit)));
        click(detail, R.id.stv_submit);
        waitToast("您没有此权限");
        // The refusal leaves activity 2's signups without 1.
        assertFalse(has(byId("activities", 2).getAsJsonArray("signups"), 1));

        ActivityDetailActivity ended = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(app, ActivityDetailActivity.class).putExtra("id", 1)).setup().get();
        // Activity 1 has ended, so the button shows this text and is disabled.
        waitUntil("the ended activity", () -> "活动已结束".equals(text(ended, R.id.stv_submit)));
        assertFalse(ended.findViewById(R.id.stv_submit).isEnabled());
    }

    @Test
    public void teacherSharesAnActivityOnceItHasLoaded() {
        Session.logIn(TEACHER);
        // an activity that is gone: nothing to share
        ActivityDetailActivity gone = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(app, ActivityDetailActivity.class).putExtra("id", 99)).setup().get();
        // An unknown id loads nothing, so sharing has no content and is refused with a toast.
        waitToast("活动不存在");
        click(gone, R.id.tvHeaderRight);
        waitToast("分享内容不能为空");

        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent(app, ActivityDetailActivity.class).putExtra("id", 2)).setup().get();
        waitUntil("the page", () -> shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl() != null);
        // The sign-up button is hidden for a teacher.
        assertEquals(View.GONE, detail.findViewById(R.id.stv_submit).getVisibility());
        click(detail, R.id.tvHeaderRight);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        String card = Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The share card carries the activity's title, its text and the address of its page.
        assertTrue(card, card.contains("亲子手工坊") && card.contains("一起做新年灯笼") && card.contains("api/activity_page?id=2"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");
        waitToast("分享成功");

        // A second share, cancelled this time, must end with the cancel toast.
        click(detail, R.id.tvHeaderRight);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        waitToast("取消");
    }
}
