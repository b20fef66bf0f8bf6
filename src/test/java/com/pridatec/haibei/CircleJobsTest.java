/*
 * Drives the class-circle screens end to end under Robolectric. Each test logs in through Session
 * and opens the circle tab. It then acts on views through the Screens helpers and checks both the
 * rendered rows and the JSON that the shared ApiServer holds in state(). The helpers at the end
 * find rows by their text, scrolling the RecyclerView when the row is off screen. They also open a
 * row's like-and-comment popup, hand picked files and finished screens' results back to their
 * callers, and look posts up in the server state. Upload failures are made by running steps inside
 * Servers.upload().offline(...).
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.text;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.pridatec.haibei.activity.ActivityCircleNewMsgActivity;
import com.pridatec.haibei.activity.CircleClassSelectActivity;
import com.pridatec.haibei.activity.CircleStudentSelectActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.SendCircleFriendActivity;
import com.pridatec.haibei.activity.WebActivity;
import com.pridatec.haibei.adapter.CircleAdapter;
import com.pridatec.haibei.bean.DynamucListBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * J18–J23, the class circle: the feed, likes and comments, posting with photos or a video,
 * deleting, new messages on my posts and the daily report, from the log-in on.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    /** The teacher's seed post with two pictures, a like and a comment thread */
    private static final String PAINTING = "今天小一班做了手指画，大家都很开心！";
    /**
     * The tests read "posts" from this server's state(), an array of objects with id,
     * dynamic_text, like_list, comment_list, is_public, allow and dynamic_file, to check what the
     * app sent.
     */
    private final ApiServer server = Servers.api();

    /** Screens of earlier tests stay subscribed to the app's event bus (a static): start without them. */
    @Before
    public void freshEventBus() throws Exception {
        // Setting the static field to null makes the next EventBus.getDefault() build a new bus,
        // so events reach only the screens this test opens.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void feedPagesRefreshesAndOpensPicturesOrTheDailyReport() throws Exception {
        MainActivity main = circle(Session.TEACHER);
        RecyclerView list = main.findViewById(R.id.recyData);
        CircleAdapter adapter = (CircleAdapter) list.getAdapter();
        // Total posts across all pages, taken before paging, so the count after reaching the end
        // can be checked against it.
        int posts = server.state().getAsJsonArray("posts").size();
        // Only the first page is loaded at this point, and it holds 10 posts.
        assertEquals(10, adapter.getData().size());
        String row = text(row(list, PAINTING));
        assertTrue(row, row.contains("王丽\n删除\n" + PAINTING + "\n"));
        assertTrue(row, row.contains("张小明妈妈"));
        assertTrue(row, row.contains("赵一一爸爸: 画得真好！\n王丽 回复 赵一一爸爸: 谢谢家长支持\n"));

        // load more with the back end out of reach: the footer offers a retry of the same page
        server.offline(() -> waitUntil("the failed page", () -> {
            // Each try scrolls to the last adapter position and idles the main looper for 100 ms,
            // so the load-more request can fail and post its footer back.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text(list).contains("加载失败，请点我重试");
        }));
        // The footer is the last child, and tapping it asks for the same page again, this time
        // with the server reachable.
        click(list.getChildAt(list.getChildCount() - 1));

        // load more: the second page, then the end
        toBottom(list);
        assertEquals(posts, adapter.getData().size());
        // Counting distinct ids proves the retried page was not added twice.
        assertEquals(posts, adapter.getData().stream().map(p -> p.getId()).distinct().count());
        String last = text(list.getChildAt(list.getChildCount() - 1));
        assertTrue(last, last.contains("没有更多数据"));
        // School daily-report rows have no delete label, even for the teacher.
        assertFalse(text(row(list, "园所日报：生日会")).contains("删除"));

        // my post's picture opens the preview (the daily-report rows were bound in between)
        click(((ViewGroup) row(list, PAINTING).findViewById(R.id.nine_pic)).getChildAt(1));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.CURRENT_ITEM, -1));

        // pull to refresh: page 1 again
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        // A refresh drops the later pages, so the adapter is back to the 10 posts of page 1.
        waitUntil("page 1", () -> adapter.getData().size() == 10);

        // J23: a school post's picture opens that day's report, signed
        JsonObject report = post("园所日报：户外游戏");
        click(((ViewGroup) row(list, "园所日报：户外游戏").findViewById(R.id.nine_pic)).getChildAt(0));
        WebActivity web = next(main, WebActivity.class);
        // The WebActivity's webView is read through its shadow to get the URL it last loaded.
        Uri url = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("crm.learning.example", url.getHost());
        assertEquals(report.get("date").getAsString(), url.getQueryParameter("dateTime"));
        assertEquals(App.getInstance().getToken(), url.getQueryParameter("token"));
        assertEquals("1", url.getQueryParameter("userId"));
        // The expected signed string lists the fixed fields first, then timestamp, token, dateTime
        // and userId in this order, with the salt appended straight after the userId value.
        String signed = "appVersion=1.2&userSource=1&systemType=2&timestamp=" + url.getQueryParameter("timestamp")
                + "&token=" + url.getQueryParameter("token") + "&dateTime=" + url.getQueryParameter("dateTime")
                + "&userId=1YOUR_SIGN_SALT";
        StringBuilder sha1 = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, for example 0x0a gives "0a" and the
        // byte -1 gives "ff".
        for (byte b : MessageDigest.getInstance("SHA1").digest(signed.getBytes())) {
            sha1.append(String.format("%02x", b));
        }
        assertEquals(sha1.toString(), url.getQueryParameter("signature"));
        // The close button finishes the web screen.
        click(web, R.id.img_cha);
        assertTrue(web.isFinishing());
    }

    @Test
    public void parentUnlikesLikesCommentsAndReplies() {
        MainActivity main = circle(Session.PARENT);
        RecyclerView list = main.findViewById(R.id.recyData);
        // The item count is kept so later steps can prove that liking and commenting neither add
        // rows nor remove them.
        int shown = list.getAdapter().getItemCount();
        // A parent sees no delete button on the teacher's post.
        assertEquals(View.GONE, row(list, PAINTING).findViewById(R.id.tv_delete).getVisibility());

        // the like loaded from the server goes, without a blank liker; the feed keeps its rows
        sns(list, PAINTING, "取消点赞");
        waitUntil("the unlike", () -> !likers(list).contains("张小明妈妈"));
        // In the server's like list of the post with id 2, the entry with id "2" is gone.
        assertFalse(likes(2).contains("\"id\":\"2\""));
        // The liker text must not end in a separator left behind by the removed name.
        assertFalse(likers(list), likers(list).endsWith(", "));
        sns(list, PAINTING, "点赞");
        waitUntil("the like", () -> likers(list).endsWith("张小明妈妈"));
        // The server stores the new like with a string id and the user's display name.
        assertTrue(likes(2).contains("{\"id\":\"2\",\"name\":\"张小明妈妈\"}"));
        assertEquals(shown, list.getAdapter().getItemCount());

        // an empty comment is refused before sending
        sns(list, PAINTING, "评论");
        // Sending with an empty box shows a toast and closes the popup.
        PopupWindow input = popup();
        click(input.getContentView().findViewById(R.id.sendIv));
        waitToast("消息不能为空！");
        assertFalse(input.isShowing());

        sns(list, PAINTING, "评论");
        // The hint for a plain comment is the word followed by one trailing space.
        assertEquals("评论 ", ((EditText) popup().getContentView().findViewById(R.id.circleEt)).getHint().toString());
        ((EditText) popup().getContentView().findViewById(R.id.circleEt)).setText("孩子们真棒");
        click(popup().getContentView().findViewById(R.id.sendIv));
        waitUntil("the comment", () -> text(row(list, PAINTING)).contains("张小明妈妈: 孩子们真棒\n"));
        // A plain comment is stored with its writer's id and a null reply.
        assertTrue(post(PAINTING).get("comment_list").toString()
                .contains("\"user_id\":2,\"user\":\"张小明妈妈\",\"reply\":null,\"contents\":\"孩子们真棒\""));

        // a tap on a comment answers its writer
        clickText(row(list, PAINTING), "赵一一爸爸: 画得真好！");
        EditText box = popup().getContentView().findViewById(R.id.circleEt);
        assertEquals("回复：赵一一爸爸", box.getHint().toString());
        box.setText("谢谢");
        click(popup().getContentView().findViewById(R.id.sendIv));
        waitUntil("the reply", () -> text(row(list, PAINTING)).contains("张小明妈妈 回复 赵一一爸爸: 谢谢\n"));
        // The reply is stored under the first comment's "son" list, not as a new top-level
        // comment.
        JsonObject first = post(PAINTING).getAsJsonArray("comment_list").get(0).getAsJsonObject();
        assertTrue(first.get("son").toString().contains("\"user\":\"张小明妈妈\",\"reply\":\"赵一一爸爸\",\"contents\":\"谢谢\""));
        assertEquals(shown, list.getAdapter().getItemCount());

        // a plain comment after the reply is shown and hinted as a plain comment
        sns(list, PAINTING, "评论");
        // box is the EditText captured for the reply, and the popup reuses it, so this checks that
        // its hint went back from the reply target to a plain comment.
        assertEquals("评论 ", box.getHint().toString());
        box.setText("下次再画");
        click(popup().getContentView().findViewById(R.id.sendIv));
        waitUntil("the second comment", () -> text(row(list, PAINTING)).contains("张小明妈妈: 下次再画\n"));
        assertTrue(post(PAINTING).get("comment_list").toString().contains("\"reply\":null,\"contents\":\"下次再画\""));
    }

    @Test
    public void teacherPostsPhotosToAChosenChild() throws Exception {
        MainActivity main = circle(Session.TEACHER);
        SendCircleFriendActivity send = openEditor(main);
        // The two files have different bytes, so each uploaded key can be matched to the picture
        // it came from, in order.
        byte[] one = {1, 2, 3, 4}, two = {5, 6, 7};
        pick(send, file("a.jpg", one), file("b.jpg", two));
        Screens.type(send, R.id.et_idea, "春游照片");

        // who may see it: 选择人员 → 小一班 → 赵一一
        click(send, R.id.tv_jurisdiction);
        clickText(dialog().getWindow().getDecorView(), "选择人员");
        CircleClassSelectActivity classes = next(send, CircleClassSelectActivity.class);
        RecyclerView classList = classes.findViewById(R.id.recyData);
        waitUntil("the classes", () -> text(classList).contains("小一班"));
        click(row(classList, "小一班").findViewById(R.id.tv_select_student));
        CircleStudentSelectActivity students = next(classes, CircleStudentSelectActivity.class);
        RecyclerView kids = students.findViewById(R.id.recyData);
        waitUntil("the children", () -> text(kids).contains("赵一一"));
        click(row(kids, "赵一一").findViewById(R.id.cb_class));
        // The header's left button closes the child list with its result, and giveBack passes that
        // result on because Robolectric does not deliver it by itself.
        click(students, R.id.tvHeaderLeft);
        giveBack(classes, students);
        click(classes, R.id.tvHeaderLeft);
        giveBack(send, classes);
        assertEquals("已选1人", ((TextView) send.findViewById(R.id.tv_jurisdiction)).getText().toString());

        // with the upload host out of reach nothing is posted; the user is told of each picture
        int posts = server.state().getAsJsonArray("posts").size(), toasts = ShadowToast.shownToastCount();
        Servers.upload().offline(() -> {
            click(send, R.id.tvHeaderRight);
            // Two pictures give two failure toasts, one for each upload.
            waitUntil("the failed uploads", () -> ShadowToast.shownToastCount() == toasts + 2);
        });
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.state().getAsJsonArray("posts").size());
        assertFalse(send.isFinishing());
        // The loading dialog is hidden again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Posting again with the upload host reachable succeeds and finishes the editor.
        click(send, R.id.tvHeaderRight);
        waitUntil("the post", send::isFinishing);
        JsonObject post = post("春游照片");
        // A post limited to chosen people is stored with is_public 0, and allow holds the single
        // chosen id.
        assertEquals(0, post.get("is_public").getAsInt());
        assertEquals("[3]", post.get("allow").toString());
        JsonArray files = post.getAsJsonArray("dynamic_file");
        assertEquals(2, files.size());
        // each picture went through the Qiniu SDK to the upload host under the post's key
        for (int i = 0; i < 2; i++) {
            // The stored file URL starts with the haibei.files system property, and stripping it
            // leaves the upload key.
            String key = files.get(i).getAsString().replace(System.getProperty("haibei.files"), "");
            // Keys are "icon", 14 digits, "picSuffix" and the picture's index, always ending in
            // .png. For example, the second .jpg becomes icon…picSuffix1.png.
            assertTrue(key, key.matches("icon\\d{14}picSuffix" + i + "\\.png"));
            // The upload may land after the post is saved, so the test waits for the key to
            // appear.
            waitUntil("the upload of " + key, () -> Servers.upload().keys().contains(key));
            assertArrayEquals(i == 0 ? one : two, Servers.upload().file(key));
        }
        // the circle tab shows the new post on top
        RecyclerView list = main.findViewById(R.id.recyData);
        waitUntil("the new post", () -> text(list.getChildAt(0)).contains("春游照片"));
        // The top row's picture grid shows both pictures.
        assertEquals(2, ((ViewGroup) list.getChildAt(0).findViewById(R.id.nine_pic)).getChildCount());
    }

    @Test
    public void postChecksItsTextAndSendsOneVideo() throws Exception {
        MainActivity main = circle(Session.TEACHER);
        SendCircleFriendActivity send = openEditor(main);
        // Posting with neither text nor picture is refused.
        click(send, R.id.tvHeaderRight);
        waitToast("文字或图片不能都为空");
        // A text of exactly 500 characters is refused with the length toast.
        char[] text = new char[500];
        Arrays.fill(text, '好');
        Screens.type(send, R.id.et_idea, new String(text));
        click(send, R.id.tvHeaderRight);
        waitToast("文字字数不能超过500");
        int before = server.state().getAsJsonArray("posts").size();

        // The text is cleared so that the post carries only the video.
        Screens.type(send, R.id.et_idea, "");
        pick(send, file("clip.mp4", new byte[]{9, 9, 9}));
        // with the upload host out of reach the loading goes and the user is told
        Servers.upload().offline(() -> {
            click(send, R.id.tvHeaderRight);
            waitToast("上传失败");
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
        click(send, R.id.tvHeaderRight);
        waitUntil("the post", send::isFinishing);
        // The new post is appended to the server's array at the index equal to the earlier count.
        JsonObject post = server.state().getAsJsonArray("posts").get(before).getAsJsonObject();
        // With no people chosen, the post is public (is_public 1).
        assertEquals(1, post.get("is_public").getAsInt());
        String key = post.getAsJsonArray("dynamic_file").get(0).getAsString().replace(System.getProperty("haibei.files"), "");
        // A video key has no index and ends in .mp4.
        assertTrue(key, key.matches("icon\\d{14}picSuffix\\.mp4"));
        assertArrayEquals(new byte[]{9, 9, 9}, Servers.upload().file(key));
        RecyclerView list = main.findViewById(R.id.recyData);
        // The new post is on top once the adapter's first item carries the stored post's id.
        waitUntil("the new post", () -> ((CircleAdapter) list.getAdapter()).getData().get(0).getId() == post.get("id").getAsInt());
        // A video post shows the video container and hides the picture grid.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rl_video_container).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.nine_pic).getVisibility());
    }

    @Test
    public void teacherDeletesOwnPostAfterScrolling() {
        MainActivity main = circle(Session.TEACHER);
        SendCircleFriendActivity send = openEditor(main);
        Screens.type(send, R.id.et_idea, "明天放假");
        click(send, R.id.tvHeaderRight);
        RecyclerView list = main.findViewById(R.id.recyData);
        CircleAdapter adapter = (CircleAdapter) list.getAdapter();
        waitUntil("the new post", () -> text(list).contains("明天放假"));
        int posts = server.state().getAsJsonArray("posts").size();
        // Every page is loaded before scrolling back to the top, so the delete acts on a row after
        // paging.
        toBottom(list);
        list.scrollToPosition(0);
        waitUntil("the top", () -> text(list).contains("明天放假"));

        click(row(list, "明天放假").findViewById(R.id.tv_delete));
        View prompt = dialog().getWindow().getDecorView();
        assertTrue(text(prompt).contains("确定删除这条动态？"));
        // The delete goes through only after the confirm dialog's button is tapped.
        clickText(prompt, "确定");
        waitUntil("the delete", () -> !text(list).contains("明天放假"));
        // Both the server and the adapter lose exactly one post.
        assertEquals(posts - 1, server.state().getAsJsonArray("posts").size());
        assertFalse(server.state().getAsJsonArray("posts").toString().contains("明天放假"));
        assertEquals(posts - 1, adapter.getData().size());
        // row() fails the test if the remaining posts no longer bind after the delete.
        row(list, PAINTING);
    }

    @Test
    public void newMessagesOnMyPostsLikeAndCommentThere() {
        MainActivity main = circle(Session.TEACHER);
        TextView banner = main.findViewById(R.id.tv_no_read);
        // The unread banner shows once the unread count has come back from the server.
        waitUntil("the unread banner", () -> banner.getVisibility() == View.VISIBLE);
        click(banner);
        // Tapping the banner hides it and opens the message list.
        assertEquals(View.GONE, banner.getVisibility());
        ActivityCircleNewMsgActivity news = next(main, ActivityCircleNewMsgActivity.class);
        RecyclerView list = news.findViewById(R.id.recyData);
        waitUntil("the messages", () -> text(list).contains("手指画"));
        // The banner text, still set after it is hidden, must count exactly the posts the message
        // list shows.
        assertEquals(banner.getText().toString(), "你有" + ((CircleAdapter) list.getAdapter()).getData().size() + "条未读消息");
        // The message list shows no delete labels.
        assertFalse(text(list).contains("删除"));

        sns(list, PAINTING, "点赞");
        waitUntil("the like", () -> likers(list).endsWith("王丽"));
        // The teacher's like is stored with id "1".
        assertTrue(likes(2).contains("{\"id\":\"1\",\"name\":\"王丽\"}"));
        // the keyboard, once closed by the user, stays closed as the input goes
        sns(list, PAINTING, "评论");
        // Idling lets the delayed keyboard show run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        InputMethodManager keyboard = (InputMethodManager) news.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // The user closes the keyboard before the popup is dismissed, and dismissing must not
        // bring it back.
        keyboard.hideSoftInputFromWindow(null, 0);
        popup().dismiss();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        sns(list, PAINTING, "评论");
        ((EditText) popup().getContentView().findViewById(R.id.circleEt)).setText("欢迎常来看看");
        click(popup().getContentView().findViewById(R.id.sendIv));
        waitUntil("the comment", () -> text(row(list, PAINTING)).contains("王丽: 欢迎常来看看\n"));
    }

    // ---------- steps ----------

    /** Logs in and opens the circle tab once its first page is shown. */
    private static MainActivity circle(String phone) {
        // Session.logIn returns the main screen after the log-in.
        MainActivity main = Session.logIn(phone);
        click(main, R.id.tv_tab_circle);
        RecyclerView list = main.findViewById(R.id.recyData);
        // The wait ends once the adapter holds at least one post, so callers can look rows up at
        // once.
        waitUntil("the feed", () -> ((CircleAdapter) list.getAdapter()).getData().size() > 0);
        return main;
    }

    private static SendCircleFriendActivity openEditor(MainActivity main) {
        click(main, R.id.rl_camera);
        SendCircleFriendActivity send = next(main, SendCircleFriendActivity.class);
        // The wait ends once the API server reports issuing the token now held in the editor's
        // static field, so later uploads have that token to send.
        waitUntil("the Qiniu token", () -> Servers.api().qiniuTokenIssued(SendCircleFriendActivity.qiniutoken));
        return send;
    }

    /** The "+" tile opens the picker, which gives back these files. */
    private static void pick(SendCircleFriendActivity send, String... paths) {
        ViewGroup grid = send.findViewById(R.id.gridview);
        // The last grid child is the "+" tile, and the picked pictures come before it.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.mc_iv_picture));
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is faked by passing the paths in the "selectItems" string list.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(paths))));
        // The grid has one tile for each picked file plus the "+" tile.
        waitUntil("the picked files", () -> grid.getChildCount() == paths.length + 1);
    }

    private static String file(String name, byte[] bytes) throws Exception {
        // The file is written to the app's cache directory under this name, and its path is
        // returned for pick().
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void giveBack(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        // An intent naming the finished screen's class stands for its request, and the finished
        // screen's result code and data are passed along unchanged.
        shadowOf(to).receiveResult(new Intent(to, finished.getClass()), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Scrolls to the end of the list until the last page has come. */
    private static void toBottom(RecyclerView list) {
        waitUntil("the last page", () -> {
            // Each try scrolls to the last position and idles 100 ms so the next page can load,
            // until the footer shows its end-of-list text.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text(list).contains("没有更多数据");
        });
    }

    /** The row that shows this text, scrolled to if it is a post's text out of sight. */
    private static View row(RecyclerView list, String text) {
        // The first pass looks at the bound children for any row that contains the text. If none
        // does, any post whose text equals it exactly is scrolled to, and the children are
        // searched again. Text inside a comment is therefore found only while its row is bound.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            List<DynamucListBean> posts = ((CircleAdapter) list.getAdapter()).getData();
            for (int i = 0; i < posts.size(); i++) {
                if (text.equals(posts.get(i).getDynamic_text())) {
                    list.scrollToPosition(i);
                    // Idling the main looper lets the scroll bind the row before the second pass.
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        // fail throws, so the return after it is never reached.
        fail("no row shows " + text + " in\n" + text(list));
        return null;
    }

    /** The row's like-and-comment button, then this item of its popup. */
    private static void sns(RecyclerView list, String row, String item) {
        click(row(list, row).findViewById(R.id.snsBtn));
        clickText(popup().getContentView(), item);
    }

    private static PopupWindow popup() {
        // The latest popup window shown anywhere in the app, which here is the like-and-comment
        // popup or the comment input.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String likers(RecyclerView list) {
        View likers = row(list, PAINTING).findViewById(R.id.favortListTv);
        // A hidden liker view counts as no likers at all.
        return likers.getVisibility() == View.VISIBLE ? ((TextView) likers).getText().toString() : "";
    }

    private String likes(int post) {
        // Posts are matched by id, and "" is returned when no post has that id.
        for (int i = 0; i < server.state().getAsJsonArray("posts").size(); i++) {
            JsonObject p = server.state().getAsJsonArray("posts").get(i).getAsJsonObject();
            if (p.get("id").getAsInt() == post) {
                return p.get("like_list").toString();
            }
        }
        return "";
    }

    /**
     * Posts are matched on their exact text, and any miss fails the test with an AssertionError.
     */
    private JsonObject post(String text) {
        for (int i = 0; i < server.state().getAsJsonArray("posts").size(); i++) {
            JsonObject p = server.state().getAsJsonArray("posts").get(i).getAsJsonObject();
            if (p.get("dynamic_text").getAsString().equals(text)) {
                return p;
            }
        }
        throw new AssertionError("no post " + text);
    }
}
