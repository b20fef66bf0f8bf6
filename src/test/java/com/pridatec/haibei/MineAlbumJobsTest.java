/*
 * Covers the Mine tab: the class album (choosing a class, uploading, deleting, viewing and saving
 * a photo), feedback with attachments, and clearing the cache. openFromMine and mineTab log in and
 * reach a screen from the tab. uploadFromGallery drives the picker intent and waits both for the
 * back end's photo record and for the uploaded file. photos() snapshots the back end's photo table
 * under the server's lock, newest first, and field() reads the screens' private upload token by
 * reflection. Tests compare counts taken before an action with the back end's state after it.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static com.pridatec.haibei.Session.PARENT;
import static com.pridatec.haibei.Session.TEACHER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.pridatec.haibei.activity.ClassPhotoWebActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.MyClassActivity;
import com.pridatec.haibei.activity.MyFeedBackActivity;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.activity.MyTestActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * J49 the class album, J50 uploading a class photo, J51 deleting one, J52 a photo full size,
 * J53 feedback with photos, J54 clearing the cache: from the Mine tab, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAlbumJobsTest {
    /**
     * Back end handle; photos() and the feedback tests read its "photos" and "feedback" tables.
     */
    private final ApiServer server = Servers.api();

    @Test
    public void teacherPicksAClassUploadsTwoPhotosAndDeletesThem() throws Exception {
        MyClassActivity album = openFromMine(TEACHER, R.id.ll_mine_user_classes, MyClassActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The teacher's album first shows all the photos of classes 1 and 2 together.
        List<JsonObject> before = photos(1, 2);
        waitUntil("the album", () -> grid.getAdapter().getItemCount() == before.size());

        click(album, R.id.my_class_name);
        View classes = popup();
        waitUntil("the class list", () -> Screens.text(classes).contains("托育二班"));
        // Choosing a class in the pop-up sets the album's label; later uploads record class_id 1.
        clickText(classes, "小一班");
        assertEquals("小一班", ((TextView) album.findViewById(R.id.my_class_name)).getText().toString());

        String first = uploadFromGallery(album, "first.png");
        Thread.sleep(1000); // the app's photo keys are unique to the second
        String second = uploadFromGallery(album, "second.png");
        // each upload records its own photo once (earlier ones are not sent again)
        List<JsonObject> now = photos(1, 2);
        // photos() sorts by descending id, so the second upload is at index 0 and the first at 1.
        assertEquals(before.size() + 2, now.size());
        assertEquals(second, now.get(0).get("photo_url").getAsString());
        assertEquals(first, now.get(1).get("photo_url").getAsString());
        assertEquals(1, now.get(0).get("class_id").getAsInt());
        // The grid must grow to the new total before the first cell can be checked.
        waitUntil("the album", () -> grid.getAdapter().getItemCount() == now.size());
        // the new cell shows the uploaded picture, read back from the upload stand-in
        waitUntil("the new picture", () -> grid.findViewHolderForAdapterPosition(0) != null && ((ImageView) grid
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo)).getDrawable() != null);

        // J51: the photo tapped last is deleted
        for (int i = 0; i < 2; i++) {
            waitUntil("the album", () -> grid.findViewHolderForAdapterPosition(0) != null);
            click(grid.findViewHolderForAdapterPosition(0).itemView);
            click(album, R.id.my_class_delete);
            waitToast("删除成功");
            // For example, with 5 photos before, 7 after the uploads, 6 after the first delete and
            // 5 after the second.
            int left = now.size() - 1 - i;
            waitUntil("the album", () -> grid.getAdapter().getItemCount() == left);
        }
        // Identical ids to those before the uploads prove the two deletions removed exactly the
        // uploaded photos.
        assertEquals(ids(before), ids(photos(1, 2)));
    }

    @Test
    public void parentSeesItsChildsClassAndSavesAPhotoFullSize() throws IOException {
        MyClassActivity album = openFromMine(PARENT, R.id.ll_mine_user_classes, MyClassActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The parent sees only class 1, the child's class.
        List<JsonObject> shown = photos(1);
        waitUntil("the album", () -> grid.getAdapter().getItemCount() == shown.size()
                && grid.findViewHolderForAdapterPosition(0) != null);
        click(album, R.id.my_class_name);
        View classes = popup();
        waitUntil("the class list", () -> Screens.text(classes).contains("小一班"));
        // The pop-up text is exactly its heading and one class, so no other class is offered.
        assertEquals("选择班级\n小一班\n", Screens.text(classes));
        popupDismiss();

        // J52: a tap opens the photo full size, a long press saves it
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        ClassPhotoWebActivity photo = next(album, ClassPhotoWebActivity.class);
        // The viewer receives the tapped photo's URL in its "img" extra.
        assertEquals(shown.get(0).get("photo_url").getAsString(), photo.getIntent().getStringExtra("img"));
        ImageView big = photo.findViewById(R.id.class_photo_web);
        waitUntil("the photo", () -> big.getDrawable() != null);
        // The count of inserts made so far into the shadow content resolver; each successful save
        // adds one.
        int saved = shadowOf(photo.getContentResolver()).getInsertStatements().size();
        big.performLongClick();
        waitToast("图片保存成功");
        assertEquals(saved + 1, shadowOf(photo.getContentResolver()).getInsertStatements().size());

        // a photo that did not load is not saved
        ClassPhotoWebActivity missing = Robolectric.buildActivity(ClassPhotoWebActivity.class,
                new Intent().putExtra("img", server.url() + "files/none.png")).setup().get();
        missing.findViewById(R.id.class_photo_web).performLongClick();
        waitToast("图片保存失败");

        // a GIF (shown as a GifDrawable) is saved too
        File gif = new File(album.getFilesDir(), "wave.gif");
        // A 40×30 GIF written with ImageIO, then uploaded through the API service to get its
        // address.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", gif);
        String url = RtRxOkHttp.getApiService().upload(RequestBodyUtil.createRequestBody("file", gif)).blockingFirst().data.getSrc();
        ImageView moving = Robolectric.buildActivity(ClassPhotoWebActivity.class, new Intent().putExtra("img", url))
                .setup().get().findViewById(R.id.class_photo_web);
        waitUntil("the GIF", () -> moving.getDrawable() != null);
        moving.performLongClick();
        // Reads the latest toast directly; a stale toast from the earlier save has the same text,
        // so the insert count below is the real check.
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(saved + 2, shadowOf(photo.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void thePhotoListOnTheListBaseLoadsAsItOpens() {
        Session.logIn(TEACHER);
        MyTestActivity photos = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        RecyclerView rows = photos.findViewById(R.id.recyData);
        int all = server.state().getAsJsonArray("photos").size();
        // One page of at most 10 photos loads as the screen opens, or fewer if the back end has
        // fewer.
        waitUntil("the photos", () -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == Math.min(all, 10));
    }

    @Test
    public void feedbackGoesOutWithItsPhotosUploaded() throws Exception {
        MainActivity main = mineTab(PARENT, R.id.ll_mine_user_feedback);
        int count = server.state().getAsJsonArray("feedback").size();
        MyFeedBackActivity feedback;
        ArrayList<String> paths = new ArrayList<>();
        // sent before the back end has answered (no upload token yet): the uploads fail, nothing goes out
        synchronized (server) {
            click(main, R.id.ll_mine_user_feedback);
            feedback = next(main, MyFeedBackActivity.class);
            for (int i = 0; i < 2; i++) {
                // Two PNGs of widths 20 and 21, so their bytes differ.
                paths.add(png(feedback, "feedback" + i + ".png", 20 + i).getPath());
            }
            pick(feedback, paths);
            Screens.type(feedback, R.id.et_idea, "希望多发午睡的照片");
            click(feedback, R.id.tvHeaderRight);
            // Both uploads fail, and each is counted from the "qiniu" log entries.
            waitUntil("the refused uploads", () -> uploadsRefused() == 2);
        }
        // The screen's qiniutoken field leaves "" only once the back end has answered.
        waitUntil("the upload token", () -> !"".equals(field(feedback, "qiniutoken")));
        // The failed send recorded no feedback.
        assertEquals(count, server.state().getAsJsonArray("feedback").size());
        Thread.sleep(1000); // the app's photo keys are unique to the second

        // sent again: the photos are uploaded, then the feedback goes out once, with them alone
        click(feedback, R.id.tvHeaderRight);
        waitToast("添加成功");
        assertTrue(feedback.isFinishing());
        // The new record is at index count, the first one after those that existed before.
        JsonObject sent = server.state().getAsJsonArray("feedback").get(count).getAsJsonObject();
        assertEquals("希望多发午睡的照片", sent.get("content").getAsString());
        assertEquals("2", sent.get("operating_system").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
        for (int i = 0; i < 2; i++) {
            String url = sent.getAsJsonArray("images").get(i).getAsString();
            // Each image address ends with 14 digits and its index, so both photos are present in
            // picking order.
            assertTrue(url, url.matches("http://cdn\\.feedback-assets\\.example/icon\\d{14}picSuffix" + i + "\\.png"));
            String key = url.substring(url.lastIndexOf('/') + 1);
            waitUntil("the upload of " + key, () -> Servers.upload().file(key) != null);
            // The uploaded bytes must equal the picked file's bytes.
            assertArrayEquals(Files.readAllBytes(Paths.get(paths.get(i))), Servers.upload().file(key));
        }
    }

    @Test
    public void feedbackWithAVideoGoesOutWithItsText() throws IOException {
        MyFeedBackActivity feedback = openFromMine(TEACHER, R.id.ll_mine_user_feedback, MyFeedBackActivity.class);
        ArrayList<String> video = new ArrayList<>();
        // A file named .mp4 (with PNG content); the feedback then goes out with its text and an
        // empty images list.
        video.add(png(feedback, "clip.mp4", 20).getPath());
        pick(feedback, video);
        int count = server.state().getAsJsonArray("feedback").size();
        Screens.type(feedback, R.id.et_idea, "视频里的滑梯坏了");
        click(feedback, R.id.tvHeaderRight);
        waitToast("添加成功");
        JsonObject sent = server.state().getAsJsonArray("feedback").get(count).getAsJsonObject();
        assertEquals("视频里的滑梯坏了", sent.get("content").getAsString());
        assertEquals(0, sent.getAsJsonArray("images").size());
    }

    @Test
    public void feedbackNeedsTextUnder500Characters() {
        MyFeedBackActivity feedback = openFromMine(TEACHER, R.id.ll_mine_user_feedback, MyFeedBackActivity.class);
        int count = server.state().getAsJsonArray("feedback").size();
        // Blank text is refused like empty text.
        Screens.type(feedback, R.id.et_idea, "   ");
        click(feedback, R.id.tvHeaderRight);
        waitToast("文字不能为空");
        StringBuilder text = new StringBuilder();
        // 50 repeats of 10 characters make exactly 500, which is refused; substring(1) leaves 499,
        // which goes out.
        for (int i = 0; i < 50; i++) {
            text.append("一二三四五六七八九十");
        }
        Screens.type(feedback, R.id.et_idea, text.toString());
        click(feedback, R.id.tvHeaderRight);
        waitToast("文字字数不能超过500");
        assertEquals(count, server.state().getAsJsonArray("feedback").size());

        // 499 characters and no photo go out
        Screens.type(feedback, R.id.et_idea, text.substring(1));
        click(feedback, R.id.tvHeaderRight);
        waitToast("添加成功");
        JsonObject sent = server.state().getAsJsonArray("feedback").get(count).getAsJsonObject();
        assertEquals(499, sent.get("content").getAsString().length());
        assertEquals(0, sent.getAsJsonArray("images").size());
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old/page.bin");
        cached.getParentFile().mkdirs();
        // 3000 bytes in a subfolder of the cache, so the shown size is above zero and the folder
        // is nested.
        Files.write(cached.toPath(), new byte[3000]);
        MainActivity main = Session.logIn(TEACHER);
        click(main, R.id.tv_tab_mine);
        TextView size = main.findViewById(R.id.tv_cache);
        // The size is shown with two decimals and KB.
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+\\.\\d\\dKB"));

        click(main, R.id.rl_clear);
        assertEquals("提示\n是否清除缓存\n取消\n确定\n", Screens.text(dialog().getWindow().getDecorView()));
        clickText(dialog().getWindow().getDecorView(), "取消");
        // Cancelling the dialog leaves the file in place; confirming deletes it and shows 暂无缓存.
        assertTrue(cached.exists());
        click(main, R.id.rl_clear);
        clickText(dialog().getWindow().getDecorView(), "确定");
        waitToast("清除完毕");
        assertEquals("暂无缓存", size.getText().toString());
        assertFalse(cached.exists());
    }

    /** Picks a new PNG in the gallery; waits for its record and its Qiniu upload; returns its URL. */
    private String uploadFromGallery(MyClassActivity album, String name) throws IOException {
        // Uploads need the token the screen receives from the back end; it is null until then.
        waitUntil("the upload token", () -> field(album, "qiniutoken") != null);
        click(album, R.id.rl_camera);
        clickText(popup(), "从相册选择");
        // The gallery choice starts ACTION_PICK for a result; the file URI is fed back as that
        // result.
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = png(album, name, 40);
        // Taken before the result is fed back, so the wait below sees the new record.
        int count = photos(1, 2).size();
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitToast("上传成功");
        waitUntil("the record", () -> photos(1, 2).size() > count);
        String url = photos(1, 2).get(0).get("photo_url").getAsString();
        // The file key is the URL minus the haibei.files prefix, which is how the upload server
        // stores it.
        String key = url.substring(System.getProperty("haibei.files").length());
        waitUntil("the upload", () -> Servers.upload().file(key) != null);
        return url;
    }

    /** Picks these files with the feedback's + cell. */
    private static void pick(MyFeedBackActivity feedback, ArrayList<String> paths) {
        GridView pictures = feedback.findViewById(R.id.gridview);
        // An empty feedback grid shows only the + cell.
        waitUntil("the + cell", () -> pictures.getChildCount() == 1);
        click(pictures.getChildAt(0).findViewById(R.id.mc_iv_picture));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(3, ImagePicker.getInstance().getMaxCount());
        // Picked paths come back in the "selectItems" string list extra; the grid then shows one
        // cell per pick plus the + cell.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        waitUntil("the picks and the + cell", () -> pictures.getChildCount() == paths.size() + 1);
    }

    /** The Qiniu uploads that the app saw fail. */
    private static long uploadsRefused() {
        // Counts every "Upload Fail" entry under the "qiniu" tag logged so far in this test.
        return ShadowLog.getLogsForTag("qiniu").stream().filter(l -> "Upload Fail".equals(l.msg)).count();
    }

    /** Logs in, opens the Mine tab, taps one of its rows and returns the screen it starts. */
    static <T extends Activity> T openFromMine(String phone, int row, Class<T> screen) {
        MainActivity main = mineTab(phone, row);
        click(main, row);
        return next(main, screen);
    }

    /** Logs in and opens the Mine tab, until this row of it shows. */
    private static MainActivity mineTab(String phone, int row) {
        MainActivity main = Session.logIn(phone);
        click(main, R.id.tv_tab_mine);
        // Waits until the row is laid out and visible, not just present in the view tree.
        waitUntil("the Mine tab", () -> main.findViewById(row) != null && main.findViewById(row).isShown());
        return main;
    }

    /** A width×30 PNG in the app's files. */
    private static File png(Activity activity, String name, int width) throws IOException {
        File png = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG compression is lossless, so the quality value of 100 has no effect on the bytes.
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static void popupDismiss() {
        // Dismisses the most recent pop-up the shadow application recorded; with none shown, this
        // throws a NullPointerException.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The server's photos of these classes, newest first. */
    private List<JsonObject> photos(int... classIds) {
        // Taken under the server's lock; each record is deep-copied, so later changes on the back
        // end leave the snapshot as it was.
        synchronized (server) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : server.state().getAsJsonArray("photos")) {
                int c = e.getAsJsonObject().get("class_id").getAsInt();
                for (int id : classIds) {
                    // A class id given twice adds its photos twice.
                    if (c == id) {
                        all.add(e.getAsJsonObject().deepCopy());
                    }
                }
            }
            // Newest first by descending id, so index 0 is the latest upload.
            all.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return all;
        }
    }

    private static List<Integer> ids(List<JsonObject> photos) {
        return photos.stream().map(p -> p.get("id").getAsInt()).collect(Collectors.toList());
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses; a missing
            // field fails the test with an AssertionError.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
