/*
 * Robolectric tests that drive the Mine tab of a logged-in MainActivity through the Screens
 * helpers, then check both the views and the JSON state that the stub ApiServer recorded. Each
 * test logs in through Session and calls mine(), which opens the tab and waits until the profile
 * is bound. It then taps through popups, dialogs and started activities. The per-test server field
 * is read back through student() and user(), while row(), mark() and pickRelation() reach into
 * RecyclerView rows of the latest popup. Order matters: the tab must finish loading before its
 * views are read, and pending permission requests must be answered before the camera intent
 * appears.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.answerPermissions;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.startedForResult;
import static com.pridatec.haibei.Screens.type;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static com.pridatec.haibei.Session.OTHER_PARENT;
import static com.pridatec.haibei.Session.PARENT;
import static com.pridatec.haibei.Session.TEACHER;
import static com.pridatec.haibei.Session.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridatec.haibei.activity.AddCounTermarActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.MyAccountActivity;
import com.pridatec.haibei.activity.MyNameCardActivity;
import com.pridatec.haibei.activity.MyTeacherActivity;
import com.pridatec.haibei.activity.QrcodeActivity;
import com.pridatec.haibei.activity.StartActivity;
import com.pridatec.mclibrary.utils.currency.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;

/**
 * Issue 14 (first half): the Mine tab — J42 profile, J43 avatar, J44 my QR code, J45 switch child,
 * J46/J47 family sub-accounts, J48 my child's teachers; and J03 log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {
    /**
     * Stub back end for this test instance; its state() JSON holds the "students", "users" and
     * "sessions" that assertions read after each UI action.
     */
    private final ApiServer server = Servers.api();

    /** Opens the Mine tab and waits for the profile. */
    private static View mine(MainActivity main) {
        // Tapping the tab starts the profile request, and a non-empty user name is the sign that
        // the response has been bound. The returned scroll view lets Screens.text read the whole
        // tab at once.
        click(main, R.id.tv_tab_mine);
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil("the profile", () -> name.getText().length() > 0);
        return main.findViewById(R.id.scroll);
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void teacherProfileShowsTheServersDataTheVersionAndTheCache() throws IOException {
        MainActivity main = logIn(TEACHER);
        // Makes the cache hold at least 1 MiB, so the cache label must match the pattern 1.0dMB.
        // That accepts 1.00 to 1.09 MB, leaving room for a few other cached files.
        try (RandomAccessFile f = new RandomAccessFile(new File(main.getCacheDir(), "big.bin"), "rw")) {
            f.setLength(1024 * 1024);
        }
        String shown = Screens.text(mine(main));
        // Each expected string only has to appear somewhere in the tab's text; a failure message
        // carries the whole text for diagnosis.
        for (String s : new String[]{"王丽(老师)", "小一班、托育二班", "所属部门", "教学部", "和平里校区", TEACHER, "1.0.0"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        assertTrue(Screens.text(main.findViewById(R.id.tv_cache)).matches("1\\.0\\dMB\n"));
        assertTrue(shown(main, R.id.ll_mine_teacher_container));
        assertTrue(shown(main, R.id.ll_work_count_container));
        // A teacher sees the teacher and work-count containers, while the QR code, child switch,
        // teachers list and sub-account entries stay hidden.
        for (int id : new int[]{R.id.iv_qrcode, R.id.switch_baby, R.id.mine_xueyuan_container, R.id.ll_mine_user_account}) {
            assertFalse(shown(main, id));
        }
    }

    @Test
    public void parentSeesTheChildsProfileAndSwitchesToTheOtherChild() {
        MainActivity main = logIn(PARENT);
        View tab = mine(main);
        String shown = Screens.text(tab);
        for (String s : new String[]{"张小明", "(妈妈)", "小一班", "出生于2022-03-15", "过敏源", "花生", "和平里校区", PARENT}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        assertFalse(shown(main, R.id.ll_mine_teacher_container));
        // The token is kept from before the switch, because switching child logs in again. The
        // token must then change, and the server's session for the new token must point at student
        // 2.
        String before = App.getInstance().getToken();

        // J45: the list of my children, tick 张小明 then 张小雨 (the mark moves to her), confirm
        click(main, R.id.switch_baby);
        // The child list is shown in a PopupWindow, reached through the application shadow's
        // latest popup rather than through the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView babies = popup.getContentView().findViewById(R.id.baby_Rec);
        waitUntil("the children", () -> babies.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = babies.findViewHolderForAdapterPosition(1);
        assertEquals("张小雨", ((TextView) row.itemView.findViewById(R.id.baby_name)).getText().toString());
        // Tapping row 0 and then row 1 checks that the mark is exclusive: afterwards row 0 must
        // show check_none and row 1 check_mark.
        click(row(babies, 0).findViewById(R.id.img_qiehuan));
        click(row.itemView.findViewById(R.id.img_qiehuan));
        waitUntil("the mark on 张小雨 alone", () -> mark(babies, 0) == R.drawable.check_none && mark(babies, 1) == R.drawable.check_mark);
        click(popup.getContentView().findViewById(R.id.sure_qiehuan));
        waitToast("登录成功");
        // Confirming the switch must dismiss the popup as well as log in.
        assertFalse(popup.isShowing());
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil("the other child's profile", () -> "张小雨".contentEquals(name.getText()));
        shown = Screens.text(tab);
        assertTrue(shown, shown.contains("托育二班") && shown.contains("出生于2023-06-01"));
        String token = App.getInstance().getToken();
        assertFalse(token.equals(before));
        assertEquals(2, server.state().getAsJsonObject("sessions").getAsJsonObject(token).get("student").getAsInt());
    }

    @Test
    public void logOutClearsTheTokenStopsPushAndIMAndOpensTheStartScreen() {
        MainActivity main = logIn(TEACHER);
        mine(main);
        // Waits for the IM connection as t1 and checks that push is running first. That way the
        // null user id and stopped push afterwards prove logout undid them, rather than that they
        // never started.
        waitUntil("the IM connected", () -> "t1".equals(RongIMClient.getInstance().getCurrentUserId()));
        assertFalse(JPushInterface.isPushStopped(main));
        click(main, R.id.tv_submit_login);
        // After logout the token is the empty string, not null.
        assertEquals("", App.getInstance().getToken());
        assertTrue(JPushInterface.isPushStopped(main));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertTrue(main.isFinishing());
        next(main, StartActivity.class);
    }

    @Test
    public void avatarFromTheGalleryIsUploadedKeptAndGivenToTheIM() throws IOException {
        MainActivity main = logIn(OTHER_PARENT);
        // The IM user id must be stored under "rongyunid" first, since the avatar upload later
        // hands the new portrait to the IM as user s3.
        waitUntil("the IM user", () -> "s3".equals(SPUtils.getString(main, "rongyunid", "")));
        mine(main);
        click(main, R.id.iv_avater);
        clickText(dialog().getWindow().getDecorView(), "从手机相册选择");
        // startedForResult finds the ACTION_PICK intent; the test then answers it with an 800x600
        // PNG passed as a file Uri.
        Intent pick = startedForResult(main, Intent.ACTION_PICK);
        File png = new File(main.getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitToast("修改成功");
        JsonObject student = student(3);
        String url = student.get("head_url").getAsString();
        assertTrue(url, url.startsWith(server.url() + "files/"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The 800x600 picture is cut to a square and scaled down to 480x480 before upload. The
            // stored head_url is fetched back over HTTP from the stub server to check this.
            Bitmap uploaded = BitmapFactory.decodeStream(in); // cut square and scaled down
            assertEquals(480, uploaded.getWidth());
            assertEquals(480, uploaded.getHeight());
        }
        // The new URL must be kept under "useravatar" and also set as the IM portrait of the
        // current user.
        assertEquals(url, SPUtils.getString(main, "useravatar", ""));
        assertEquals("s3", RongIM.getInstance().getCurrentUserInfo().getUserId());
        assertEquals(url, RongIM.getInstance().getCurrentUserInfo().getPortraitUri().toString());
    }

    @Test
    public void cameraAsksForItsPermissionAndAnUnreadablePictureIsRefused() {
        MainActivity main = logIn(OTHER_PARENT);
        mine(main);
        String avatar = student(3).get("head_url").getAsString();
        // Answers the location request left pending from start-up, so the next requested
        // permission is the camera's.
        answerPermissions(main, PackageManager.PERMISSION_DENIED); // the location asked at start
        click(main, R.id.iv_avater);
        clickText(dialog().getWindow().getDecorView(), "拍摄");
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set on the application shadow before the request is answered, so the
        // activity's permission callback sees it granted and launches the capture intent.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        Intent camera = startedForResult(main, MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera app wrote nothing into the file
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitToast("图片错误");
        assertEquals(avatar, student(3).get("head_url").getAsString());
    }

    private JsonObject student(int id) {
        // Linear scan of "students" by id. A missing id fails the test with AssertionError, unlike
        // user(), which returns null.
        for (JsonElement e : server.state().getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no student " + id);
    }

    @Test
    public void myQrCodeIsTheServersCodeOfMyChild() throws Exception {
        MainActivity main = logIn(PARENT);
        mine(main);
        click(main, R.id.iv_qrcode);
        QrcodeActivity qr = next(main, QrcodeActivity.class);
        String shown = Screens.text(qr);
        assertTrue(shown, shown.contains("我的二维码") && shown.contains("张小明") && shown.contains("小一班"));
        ImageView image = qr.findViewById(R.id.iv_qrcode);
        waitUntil("the code", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the ARGB pixels into an int array so ZXing can build a luminance source. The
        // hybrid binarizer and QRCodeReader then decode it, and the text must be stu:1, the code
        // of student 1.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("stu:1", text);
    }

    @Test
    public void myTeachersListsTheClassTeacherAndOpensTheirCard() {
        MainActivity main = logIn(PARENT);
        mine(main);
        click(main, R.id.mine_xueyuan_container);
        MyTeacherActivity teachers = next(main, MyTeacherActivity.class);
        ExpandableListView list = teachers.findViewById(R.id.expandablelistview);
        // The child's classes come back as one group. The group is expanded and the main looper
        // idled so the expansion is processed before getChildView builds the first teacher's row.
        waitUntil("the classes", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        String shown = Screens.text(teachers);
        assertTrue(shown, shown.contains("我的老师") && shown.contains("小一班") && shown.contains("1人"));
        list.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("王丽", ((TextView) child.findViewById(R.id.tv_person_name)).getText().toString());
        // Flat position 1 is the first child under the expanded group at position 0; clicking it
        // must open the name card.
        list.performItemClick(child, 1, 0);
        MyNameCardActivity card = next(teachers, MyNameCardActivity.class);
        waitUntil("the card", () -> Screens.text(card).contains("王丽"));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, which would throw
        // here; only visible rows can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The drawable resource that a child's check icon shows. */
    private static int mark(RecyclerView children, int position) {
        // Reads the resource id the drawable was created from through its shadow, so it identifies
        // drawables set from a resource id.
        return shadowOf(((ImageView) row(children, position).findViewById(R.id.img_qiehuan)).getDrawable()).getCreatedFromResId();
    }

    /** Picks a relation in the list that pops up (the seed's: 爸爸 妈妈 爷爷 奶奶 外公 外婆 其他). */
    private static void pickRelation(int position) {
        // The relations list pops up in its own PopupWindow; the wait for 7 items ensures the
        // seed's list has loaded before tapping.
        RecyclerView relations = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.partent_rec);
        waitUntil("the relations", () -> relations.getAdapter().getItemCount() == 7);
        // Positions are zero-based: pickRelation(2) picks 爷爷, stored as relation_ship_id 3, and
        // pickRelation(5) picks 外婆.
        click(row(relations, position));
    }

    @Test
    public void addingASubAccountChecksEachFieldAndShowsTheServersRefusal() {
        MainActivity main = logIn(PARENT);
        mine(main);
        click(main, R.id.ll_mine_user_account);
        // Built through a controller from the next started intent, rather than next(), so the test
        // can pause it while adding and resume it afterwards. Resuming is what shows the refreshed
        // list.
        ActivityController<MyAccountActivity> accounts = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        click(accounts.get(), R.id.my_account_add);
        AddCounTermarActivity add = next(accounts.get(), AddCounTermarActivity.class);
        accounts.pause();
        // The form checks its fields in order: empty phone, then a 10-digit malformed phone, then
        // an empty name, then a missing relation. Only then does it submit, and the server refuses
        // a phone already in use, the teacher's.
        click(add, R.id.my_account_sure);
        waitToast("请输入手机号");
        type(add, R.id.my_account_phone, "1380000002");
        click(add, R.id.my_account_sure);
        waitToast("请输入正确的手机号");
        type(add, R.id.my_account_phone, TEACHER);
        click(add, R.id.my_account_sure);
        waitToast("请输入姓名");
        type(add, R.id.my_account_name, "张大伟");
        click(add, R.id.my_account_sure);
        waitToast("请输入家长关系");
        click(add, R.id.my_account_choose);
        pickRelation(2);
        assertEquals("爷爷", Screens.text(add.findViewById(R.id.my_account_choose)).trim());
        click(add, R.id.my_account_sure);
        waitToast("该手机号已存在");
        // After the server's refusal the form stays open, so the phone can be corrected and the
        // form sent again.
        assertFalse(add.isFinishing());

        type(add, R.id.my_account_phone, "13800000021");
        click(add, R.id.my_account_sure);
        waitToast("添加成功");
        assertTrue(add.isFinishing());
        accounts.resume();
        waitUntil("the new account", () -> Screens.text(accounts.get()).contains("张大伟\n爷爷\n13800000021"));
        JsonObject user = user("13800000021");
        // The new user is linked to main account 2 with the picked relation id 3.
        assertEquals(2, user.get("main_id").getAsInt());
        assertEquals(3, user.get("relation_ship_id").getAsInt());
    }

    @Test
    public void subAccountsAreListedEditedAndDeletedEachByItsOwnIcon() {
        MainActivity main = logIn(OTHER_PARENT);
        mine(main);
        click(main, R.id.ll_mine_user_account);
        MyAccountActivity accounts = next(main, MyAccountActivity.class);
        RecyclerView rows = accounts.findViewById(R.id.recyclerView);
        waitUntil("the accounts", () -> rows.getAdapter().getItemCount() == 2);
        String shown = Screens.text(accounts);
        assertTrue(shown, shown.contains("赵大山\n爷爷\n13800000031\n钱秀英\n奶奶\n13800000032"));
        assertFalse(shown(accounts, R.id.myAccount_noAdd));

        // a row opens its edit popup
        click(row(rows, 0));
        // Each row opens an edit popup; the first is cancelled so that row 0 stays unchanged for
        // the deletion below.
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(Screens.text(edit).contains("修改副账号"));
        clickText(edit, "取消");
        click(row(rows, 1));
        edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) edit.findViewById(R.id.Et_phone)).setText("13800000033");
        ((TextView) edit.findViewById(R.id.et_Name)).setText("钱秀兰");
        click(edit.findViewById(R.id.et_choose));
        pickRelation(5);
        click(edit.findViewById(R.id.myAccount_sure));
        waitToast("修改成功");
        waitUntil("the edited account", () -> Screens.text(accounts).contains("钱秀兰\n外婆\n13800000033"));

        // 赵大山's icon, armed by the first tap, deletes 赵大山 though the other row was edited since
        click(row(rows, 0).findViewById(R.id.account_delete));
        waitToast("删除成功");
        waitUntil("the list fetched again", () -> rows.getAdapter().getItemCount() == 1);
        shown = Screens.text(accounts);
        assertFalse(shown, shown.contains("赵大山"));
        assertTrue(shown, shown.contains("钱秀兰"));
        assertNull(user("13800000031"));
        assertEquals("外婆", user("13800000033").get("relation_ship_name").getAsString());
    }

    private JsonObject user(String phone) {
        // Returns null when no user has the phone, so a deletion can be asserted with assertNull.
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
