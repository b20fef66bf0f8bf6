/*
 * Robolectric tests drive the chat, group-send, name-card and media-viewer screens end to end.
 * They log in, wait for the IM client to connect, tap views and hand picker results back by hand,
 * then check the messages the IM client stored and the screens that opened. waitUntil polls while
 * asynchronous replies arrive. clearStarted must run before a tap whose started activity is read
 * next, since earlier starts stay queued on the shadow. Picked files are small JPEGs in the cache
 * directory, and each video also gets a frame registered with ShadowMediaMetadataRetriever.
 */
package com.pridatec.haibei;

import static com.pridatec.haibei.Screens.answerPermissions;
import static com.pridatec.haibei.Screens.click;
import static com.pridatec.haibei.Screens.clickText;
import static com.pridatec.haibei.Screens.dialog;
import static com.pridatec.haibei.Screens.next;
import static com.pridatec.haibei.Screens.text;
import static com.pridatec.haibei.Screens.waitToast;
import static com.pridatec.haibei.Screens.waitUntil;
import static com.pridatec.haibei.Session.PARENT;
import static com.pridatec.haibei.Session.TEACHER;
import static com.pridatec.haibei.Session.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.pridatec.haibei.activity.CircleClassSelectActivity;
import com.pridatec.haibei.activity.CircleStudentSelectActivity;
import com.pridatec.haibei.activity.ImageActivity;
import com.pridatec.haibei.activity.MainActivity;
import com.pridatec.haibei.activity.MyNameCardActivity;
import com.pridatec.haibei.activity.QunFaActivity;
import com.pridatec.haibei.activity.RongYunConversationActivity;
import com.pridatec.haibei.activity.RongYunConversationListActivity;
import com.pridatec.haibei.activity.VideoActivity;
import com.pridatec.haibei.bean.MultiImgBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.views.MyJzvdStd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * J14 one-to-one chat, J15 group send, J16 name card, J17 photo and video viewer: through the IM
 * stand-in (RongIMClient) and the stand-in back end. Native graphics: the chat bubbles decode the
 * picked pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobsTest {
    /**
     * Every conversation looked up here is a private one-to-one chat, keyed by the other user's IM
     * id.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    @Test
    public void parentChatsWithTheTeacherInTextGifPhotoAndVideo() {
        // The parent connects as IM user s1; an incoming message from t1 gives the messages tab
        // and the list a conversation to show.
        MainActivity main = connected(PARENT, "s1");
        RongIMClient.getInstance().receiveMessage(PRIVATE, "t1", "t1", TextMessage.obtain("明天记得带水杯"));
        waitUntil("the last message on the messages tab", () -> text(main).contains("明天记得带水杯"));
        click(main, R.id.ll_chat);
        RongYunConversationListActivity list = next(main, RongYunConversationListActivity.class);
        waitUntil("the teacher's name in the list", () -> text(list).contains("王丽  (1)"));
        // The conversation list is a ListFragment; clicking row 0 opens the only conversation in
        // it.
        ListView rows = ((ListFragment) list.getSupportFragmentManager().findFragmentById(R.id.conversationlist)).getListView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        RongYunConversationActivity chat = next(list, RongYunConversationActivity.class);
        waitUntil("the title from getRongYunMsg", () -> "王丽".equals(title(chat)));
        View root = chat.getWindow().getDecorView();

        find(root, EditText.class).setText("好的，谢谢老师");
        clickText(root, "发送");
        waitUntil("the text bubble", () -> text(chat).contains("好的，谢谢老师"));
        // messages come newest first, so latest returns the message just sent, and its sender must
        // be this user.
        assertEquals("好的，谢谢老师", ((TextMessage) latest("t1").getContent()).getContent());
        assertEquals("s1", latest("t1").getSenderUserId());

        // the app's GIF tab follows the default emoji tab
        clickText(root, "\uD83D\uDE0A");
        // The tab strip is the scroll view's first child; its child at index 1 is the second tab.
        click(((ViewGroup) find(root, HorizontalScrollView.class).getChildAt(0)).getChildAt(1));
        RecyclerView gifs = find(root, RecyclerView.class);
        waitUntil("the GIFs", () -> gifs.getChildCount() > 2);
        // The GIF panel lists 24 items; clicking the third sends a GIFMessage whose local file
        // must not be empty.
        assertEquals(24, gifs.getAdapter().getItemCount());
        click(gifs.getChildAt(2));
        assertTrue(latest("t1").getContent() instanceof GIFMessage);
        assertTrue(new File(((GIFMessage) latest("t1").getContent()).getLocalUri().getPath()).length() > 0);

        // the app's image plugin: a photo is sent as it is (one without an extension too), a video after its upload
        clickText(root, "+");
        // A file named without an extension must still go out as an image message, with its own
        // path as the thumbnail.
        String untyped = picture("snapshot");
        pick(chat, root, untyped);
        assertEquals("file://" + untyped, ((ImageMessage) latest("t1").getContent()).getThumUri().toString());
        String photo = picture("photo.jpg");
        pick(chat, root, photo);
        waitUntil("the photo", () -> latest("t1").getContent() instanceof ImageMessage);
        assertEquals("file://" + photo, ((ImageMessage) latest("t1").getContent()).getThumUri().toString());
        String video = picture("clip.mp4");
        // The frame registered at time 1 is what the app gets when it extracts a thumbnail from
        // this .mp4-named file.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        pick(chat, root, video);
        String uploaded = Servers.api().url() + "files/";
        // A video message carries its uploaded address in extra after the prefix video:, and
        // substring(6) strips those six characters.
        waitUntil("the video", () -> String.valueOf(((ImageMessage) latest("t1").getContent()).getExtra()).startsWith("video:" + uploaded));
        String videoUrl = ((ImageMessage) latest("t1").getContent()).getExtra().substring(6);

        // J17: the bubbles open the video player and the photo viewer
        ListView bubbles = find(root, ListView.class);
        // bubble counts from the bottom: 1 is the video just sent and 2 is the photo before it,
        // and only the video shows the img_video overlay.
        waitUntil("the video bubble", () -> bubble(bubbles, 1).findViewById(R.id.img_video).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bubble(bubbles, 2).findViewById(R.id.img_video).getVisibility());
        // Earlier starts are dropped so that next returns the player started by this click.
        clearStarted(chat);
        click(bubble(bubbles, 1));
        VideoActivity player = next(chat, VideoActivity.class);
        // The player must stream the uploaded address, not the local file.
        assertEquals(videoUrl, ((MyJzvdStd) player.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl());
        click(bubble(bubbles, 2));
        ImageActivity viewer = next(chat, ImageActivity.class);
        View web = viewer.findViewById(R.id.web_fangda);
        assertEquals("file://" + photo, shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        // A single tap on the viewer's web view finishes the viewer; tap waits past the double-tap
        // timeout so the tap counts as single.
        tap(web);
        assertTrue(viewer.isFinishing());

        // two videos picked together: each goes out with its own frame
        int before = messages("t1").size();
        String wide = picture("wide.mp4");
        String tall = picture("tall.mp4");
        ShadowMediaMetadataRetriever.addFrame(wide, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(tall, 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        pick(chat, root, wide, tall);
        waitUntil("both videos", () -> messages("t1").size() == before + 2);
        // The two newest messages are the two videos. The thumbnail width shows which frame each
        // one got: 64 for the 64x48 wide frame and 48 for the 48x64 tall one. extra serves as the
        // failure message and tells wide from tall by its ending.
        for (Message sent : messages("t1").subList(0, 2)) {
            ImageMessage sentVideo = (ImageMessage) sent.getContent();
            assertEquals(sentVideo.getExtra(), sentVideo.getExtra().endsWith("_wide.mp4") ? 64 : 48,
                    BitmapFactory.decodeFile(sentVideo.getThumUri().getPath()).getWidth());
        }

        // offline, a photo is not uploaded: its bubble opens the local file
        RongIMClient.getInstance().changeConnectionStatus(ConnectionStatus.NETWORK_UNAVAILABLE);
        pick(chat, root, photo);
        waitUntil("the unsent photo", () -> bubbles.getChildCount() > 0 && latest("t1").getSentStatus() == Message.SentStatus.FAILED
                && bubble(bubbles, 1).findViewById(R.id.img_video).getVisibility() == View.GONE);
        click(bubble(bubbles, 1));
        assertEquals("file://" + photo, next(chat, ImageActivity.class).getIntent().getStringExtra("uri"));
        RongIMClient.getInstance().changeConnectionStatus(ConnectionStatus.CONNECTED);
    }

    @Test
    public void teacherGroupSendsPhotosToChosenParentsThenAVideoToAll() {
        // The teacher opens the list's add menu, and the popup's content view is searched for the
        // group-send entry.
        MainActivity main = connected(TEACHER, "t1");
        click(main, R.id.ll_chat);
        RongYunConversationListActivity list = next(main, RongYunConversationListActivity.class);
        click(list, R.id.add);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "群发消息");
        QunFaActivity send = next(list, QunFaActivity.class);

        CircleClassSelectActivity classes = openClassPicker(send);
        waitUntil("the classes", () -> text(classes).contains("小一班"));
        RecyclerView classRows = classes.findViewById(R.id.recyData);
        // tv_select_student on the first class row opens that class's student list.
        click(classRows.getChildAt(0).findViewById(R.id.tv_select_student));
        CircleStudentSelectActivity students = next(classes, CircleStudentSelectActivity.class);
        RecyclerView studentRows = students.findViewById(R.id.recyData);
        waitUntil("the students", () -> studentRows.getChildCount() > 3);
        click(studentRows.getChildAt(0).findViewById(R.id.cb_class));
        click(studentRows.getChildAt(2).findViewById(R.id.cb_class));
        assertTrue(text(students), text(students).startsWith("‹ 返回\n选择学员\n完成\n张小明\n赵一一\n刘子涵"));
        // Finishing the student screen only sets its result; returnResult delivers it to the class
        // screen, because Robolectric does not pass results between activities by itself.
        click(students, R.id.tvHeaderLeft);
        returnResult(students, classes);
        // The first class has 8 students, and 2 of them are chosen.
        waitUntil("the class row's count", () -> text(classes).contains("8人（已选2人）"));
        click(classes, R.id.tvHeaderRight);
        returnResult(classes, send);
        assertEquals("已选2人", ((TextView) send.findViewById(R.id.tv_jurisdiction)).getText().toString());

        // two picks: both photos are sent
        ((EditText) send.findViewById(R.id.et_content)).setText("今天下午三点接孩子");
        String first = picture("first.jpg");
        String second = picture("second.jpg");
        // Each pick adds one photo, and the grid's last cell remains the add cell that
        // pickInGroupSend clicks.
        pickInGroupSend(send, first);
        pickInGroupSend(send, second);
        click(send, R.id.tvRight);
        // s4 reaching three messages is the signal that the sends are done.
        waitUntil("the sends", () -> send.isFinishing() && messages("s4").size() == 3);
        for (String parent : new String[]{"s1", "s4"}) {
            List<Message> sent = messages(parent);
            // Newest first: index 0 is the second photo, 1 the first photo and 2 the text, so the
            // text goes out first and the photos follow in pick order.
            assertEquals(parent, 3, sent.size());
            assertEquals("今天下午三点接孩子", ((TextMessage) sent.get(2).getContent()).getContent());
            assertEquals("file://" + first, ((ImageMessage) sent.get(1).getContent()).getThumUri().toString());
            assertEquals("file://" + second, ((ImageMessage) sent.get(0).getContent()).getThumUri().toString());
        }
        // s3 was not chosen, so nothing reaches it.
        assertTrue(messages("s3").isEmpty());

        // again: every student ("全选"), a video without text
        click(list, R.id.add);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "群发消息");
        QunFaActivity again = next(list, QunFaActivity.class);
        CircleClassSelectActivity all = openClassPicker(again);
        waitUntil("the classes", () -> text(all).contains("托育二班"));
        // With nothing chosen the right header reads select all. The first click selects every
        // class and the second one confirms.
        assertEquals("全选", ((TextView) all.findViewById(R.id.tvHeaderRight)).getText().toString());
        click(all, R.id.tvHeaderRight);
        // The two classes hold 8 and 4 students, which gives the 12 shown on the send screen.
        waitUntil("all selected", () -> text(all).contains("8人（已选8人）") && text(all).contains("4人（已选4人）"));
        click(all, R.id.tvHeaderRight);
        returnResult(all, again);
        assertEquals("已选12人", ((TextView) again.findViewById(R.id.tv_jurisdiction)).getText().toString());
        String video = picture("class.mp4");
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        pickInGroupSend(again, video);
        // sent at once: the video goes out when its upload answers
        click(again, R.id.tvRight);
        // s11 receiving its one message marks the end; each listed parent must then hold a video
        // message whose extra is video: plus the upload reply kept in the screen's sPath field.
        waitUntil("the video to every parent", () -> again.isFinishing() && messages("s11").size() == 1);
        for (String parent : new String[]{"s1", "s3", "s4", "s10", "s11"}) {
            assertEquals(parent, "video:" + field(again, "sPath"), ((ImageMessage) latest(parent).getContent()).getExtra());
        }
    }

    @Test
    public void groupSendAsksForRecipients() {
        // The send screen is built directly with a teacher token, without the main screen.
        App.getInstance().setToken(Servers.api().login(TEACHER, "1"));
        App.getInstance().setLoginType(App.TYPE_TEACHER);
        QunFaActivity send = Robolectric.buildActivity(QunFaActivity.class).setup().get();
        // Sending with no recipients only shows a toast and keeps the screen open.
        click(send, R.id.tvRight);
        waitToast("请选择群发对象");

        CircleClassSelectActivity classes = openClassPicker(send);
        waitUntil("the classes", () -> text(classes).contains("托育二班"));
        // Cancelling the class picker returns no selection: a toast appears, the label keeps its
        // prompt, and sending is still refused.
        click(classes, R.id.tvHeaderLeft);
        returnResult(classes, send);
        waitToast("没选择");
        assertEquals("请选择", ((TextView) send.findViewById(R.id.tv_jurisdiction)).getText().toString());
        click(send, R.id.tvRight);
        waitToast("请选择群发对象");
    }

    @Test
    public void parentPlaysTheTeachersCircleVideoThenCallsAndChatsFromHerNameCard() throws Exception {
        MainActivity main = connected(PARENT, "s1");
        // The teacher's post is created through the app's own API service with the uploaded video
        // as its file, so it appears in the parent's feed.
        String teacher = Servers.api().login(TEACHER, "1");
        String video = upload(picture("trip.mp4"));
        Map<String, Object> post = new HashMap<>();
        post.put("token", teacher);
        post.put("dynamic_text", "秋游视频");
        post.put("is_public", "1");
        post.put("allow", "");
        post.put("dynamic_file", video);
        // blockingFirst waits for the reply, so the post exists before the feed loads.
        RtRxOkHttp.getApiService().getDynamicSend(RequestBodyUtil.createRequestBody(post)).blockingFirst();
        // The finally block deletes the post by the id read from the back end's state, so the post
        // does not outlast this test even when an assertion fails.
        try {
            click(main, R.id.tv_tab_circle);
            waitUntil("the video post", () -> text(main).contains("秋游视频"));
            RecyclerView feed = main.findViewById(R.id.recyData);
            View row = feed.getChildAt(0);
            clearStarted(main);
            click(row.findViewById(R.id.rl_video_container));
            VideoActivity player = next(main, VideoActivity.class);
            // The player must get the address that upload returned.
            assertEquals(video, ((MyJzvdStd) player.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl());

            // J16: the avatar opens her name card (type 0: call and chat)
            click(row.findViewById(R.id.rv_circle_photo));
            MyNameCardActivity card = next(main, MyNameCardActivity.class);
            waitUntil("the teacher's card", () -> text(card).contains("王丽老师"));
            String shown = text(card);
            // A teacher's card shows her classes and department but no allergy row, which the
            // student's card below does have.
            assertTrue(shown, shown.contains("小一班、托育二班\n") && shown.contains("所属部门\n教学部\n") && !shown.contains("过敏"));
            // the call permission asked as the card opened is refused: the phone row opens the dialer
            answerPermissions(card, PackageManager.PERMISSION_DENIED);
            click(card, R.id.tv_phone);
            Intent call = shadowOf(card).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:13800000001", call.getDataString());
            shadowOf(card.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            click(card, R.id.tv_phone);
            assertEquals(Intent.ACTION_CALL, shadowOf(card).getNextStartedActivity().getAction());
            click(card, R.id.stv_submit);
            RongYunConversationActivity chat = next(card, RongYunConversationActivity.class);
            waitUntil("the chat's title", () -> "王丽".equals(title(chat)));

            // from the chat's header: type 1, no chat button
            click(chat, R.id.tvHeaderRight);
            MyNameCardActivity fromChat = next(chat, MyNameCardActivity.class);
            waitUntil("the card", () -> text(fromChat).contains("王丽老师"));
            // A card opened from the chat header hides the chat button.
            assertEquals(View.GONE, fromChat.findViewById(R.id.stv_submit).getVisibility());
        } finally {
            Map<String, Object> delete = new HashMap<>();
            delete.put("token", teacher);
            delete.put("dynamic_id", "" + postId("秋游视频"));
            RtRxOkHttp.getApiService().reqDeleteDynamically(RequestBodyUtil.createRequestBody(delete)).blockingFirst();
        }
    }

    @Test
    public void aStudentsNameCardShowsTheChildAndTheParentsPhone() {
        // as MyStudentActivity opens it
        MyNameCardActivity card = Robolectric.buildActivity(MyNameCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNameCardActivity.class).putExtra("rongyunid", "s1")).setup().get();
        // Built with only the rongyunid extra s1, the card loads the child's class, date,
        // allergen, school and a contact phone.
        waitUntil("the child's card", () -> text(card).contains("张小明"));
        String shown = text(card);
        assertTrue(shown, shown.contains("张小明\n小一班\n2022-03-15\n过敏源\n花生\n") && shown.contains("所在学校\n和平里校区\n联系电话\n13800000002\n"));
        click(card, R.id.stv_submit);
        RongYunConversationActivity chat = next(card, RongYunConversationActivity.class);
        // A chat opened from a student's card is titled with the child's name.
        assertEquals("张小明", title(chat));
    }

    // ---------- helpers ----------

    /** Logs in and waits until the messages tab has connected the IM as {@code rongyunId}. */
    private static MainActivity connected(String phone, String rongyunId) {
        Servers.api();
        MainActivity main = logIn(phone);
        // Connecting is asynchronous; the current IM user id equal to rongyunId shows that it has
        // finished.
        waitUntil("the IM connection", () -> rongyunId.equals(RongIMClient.getInstance().getCurrentUserId()));
        return main;
    }

    private static String title(Activity chat) {
        return ((TextView) chat.findViewById(R.id.tvHeaderTitle)).getText().toString();
    }

    /** The conversation's messages, newest first. */
    private static List<Message> messages(String targetId) {
        List<Message> out = new ArrayList<>();
        // Reads up to the 100 newest messages. out is returned right after the call, so callers
        // see messages only if onSuccess ran during getLatestMessages, and an error leaves the
        // list empty.
        RongIMClient.getInstance().getLatestMessages(PRIVATE, targetId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                out.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return out;
    }

    private static Message latest(String targetId) {
        // Throws IndexOutOfBoundsException when the conversation has no messages.
        return messages(targetId).get(0);
    }

    /** The body of the n-th bubble from the bottom (its click opens the viewer). */
    private static View bubble(ListView bubbles, int fromBottom) {
        // fromBottom 1 is the last child; with 6 children it reads index 5.
        View row = bubbles.getChildAt(bubbles.getChildCount() - fromBottom);
        // The clickable bubble body sits two levels above img_photo.
        return (View) row.findViewById(R.id.img_photo).getParent().getParent();
    }

    /** The chat's image plugin: the picker returns {@code paths}. */
    private static void pick(Activity chat, View root, String... paths) {
        // The picker intent is read from the shadow's queue, so earlier starts are cleared first.
        clearStarted(chat);
        clickText(root, "图片");
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // selectItems holds the chosen paths, and all of them go back in one result.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(paths))));
    }

    /** The group send's "+" cell, the picker returning {@code path}. */
    private static void pickInGroupSend(QunFaActivity send, String path) {
        ViewGroup grid = send.findViewById(R.id.gridview);
        // The grid fills asynchronously; its last cell is the add cell, whose picture opens the
        // picker.
        waitUntil("the grid", () -> grid.getChildCount() > 0);
        clearStarted(send);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.mc_iv_picture));
        Intent picker = shadowOf(send).getNextStartedActivity();
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(path))));
    }

    private static CircleClassSelectActivity openClassPicker(QunFaActivity send) {
        click(send, R.id.tv_jurisdiction);
        clickText(dialog().getWindow().getDecorView(), "选择人员");
        return next(send, CircleClassSelectActivity.class);
    }

    /** Hands a finished picker's result to the screen that started it. */
    private static void returnResult(Activity picker, Activity caller) {
        // The picker must have finished. Its result code and intent are replayed to the caller
        // together with the intent the caller started it with.
        assertTrue(picker.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Drops earlier starts (such as permission requests) so the next one is the tap's. */
    private static void clearStarted(Activity activity) {
        // The body is empty because each call pops one queued start, until none remain.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** A finger's tap: down, up, then the double-tap timeout. */
    private static void tap(View view) {
        // Both events use the same down time, with UP 50 ms later at the same point. The 500 ms of
        // main-looper time then passes the default double-tap timeout of 300 ms.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A small JPEG file standing in for a picked photo or video. */
    private static String picture(String name) {
        // Files go into the app's cache directory, and reusing a name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is always a 64x48 JPEG, whatever the name's extension.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** Uploads a file as the app's uploadMultiImg does and returns its address. */
    private static String upload(String path) {
        File file = new File(path);
        // The request has one form part named file[], and the first src in the reply is the stored
        // address.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file[]", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        BaseModel<MultiImgBean> reply = RtRxOkHttp.getApiService().uploadMultiImg(body).blockingFirst();
        return reply.data.getSrc().get(0);
    }

    private static int postId(String text) {
        // Returns the id of the first post in the back end's posts array whose dynamic_text
        // matches exactly; if none matches, the test fails.
        for (com.google.gson.JsonElement post : Servers.api().state().getAsJsonArray("posts")) {
            if (text.equals(post.getAsJsonObject().get("dynamic_text").getAsString())) {
                return post.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("no post " + text);
    }

    /** A field of the screen that nothing on it shows (the upload's reply). */
    private static Object field(Object screen, String name) {
        try {
            // getDeclaredField looks only at the screen's own class, not its superclasses.
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first with children in order; a view that is not VISIBLE is skipped
        // together with its subtree, so the first visible match wins, and null means none was
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
