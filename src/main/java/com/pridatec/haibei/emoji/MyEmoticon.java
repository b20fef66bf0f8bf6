/*
 * Adds a RongIM emoticon tab: a tab icon and a 5-column grid of 24 bundled GIFs. Tapping a GIF
 * copies its raw resource to a file under external storage and sends that file as a GIF message to
 * a private chat. obtainTabPager fills gifIds, and sendGIF later reads it by position, so the
 * pager must be built before any send. sendImgFriend writes the file and stores its path in
 * path_img, which sendGIF reads right after.
 */
package com.pridatec.haibei.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.RongYunConversationActivity;
import com.pridatec.haibei.adapter.NewEmojiAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.GIFMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyEmoticon implements IEmoticonTab {
    /**
     * Worked out once, when the class is loaded: the external storage root if it is mounted,
     * otherwise the fixed fallback path.
     */
    public static final String SAVE_PIC_PATH =
            Environment.getExternalStorageState().equalsIgnoreCase(
                    Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

    public static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/mker_picture";
    /**
     * Holds the stream for the GIF being sent; sendGIF opens it and closes it in its finally
     * block.
     */
    private InputStream is;
    /**
     * Written by sendImgFriend only after a successful copy, then read by sendGIF to build the
     * file URI.
     */
    private String path_img;
    /**
     * List order sets the mapping from adapter position to resource, and each resource id also
     * names the copied file.
     */
    private ArrayList<Integer> gifIds;

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.guzhang);
    }

    @Override
    public View obtainTabPager(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Five columns over 24 items gives four full rows and a fifth row of 4.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);


        // A new list is built on each call, replacing the one sendGIF uses.
        gifIds = new ArrayList<>();
        gifIds.add(R.raw.clap);
        gifIds.add(R.raw.helplessness);
        gifIds.add(R.raw.ok);
        gifIds.add(R.raw.hate);
        gifIds.add(R.raw.angry);
        gifIds.add(R.raw.bixin);
        gifIds.add(R.raw.bye);
        gifIds.add(R.raw.enen);
        gifIds.add(R.raw.facepalm);
        gifIds.add(R.raw.fitting);
        gifIds.add(R.raw.goodnight);
        gifIds.add(R.raw.grievance);
        gifIds.add(R.raw.haha);
        gifIds.add(R.raw.heng);
        gifIds.add(R.raw.laughcry);
        gifIds.add(R.raw.like);
        gifIds.add(R.raw.panic);
        gifIds.add(R.raw.snicker);
        gifIds.add(R.raw.speechless);
        gifIds.add(R.raw.there);
        gifIds.add(R.raw.tiaopi);
        gifIds.add(R.raw.titter);
        gifIds.add(R.raw.unhappy);
        gifIds.add(R.raw.xinsui);

        NewEmojiAdapter adapter = new NewEmojiAdapter(gifIds, context);
        recyclerView.setAdapter(adapter);
        // Any exception from copying or sending is caught and logged here, so a failed tap sends
        // nothing and does not crash.
        adapter.setOnRlvItemClick(new NewEmojiAdapter.OnRlvItemClick() {
            @Override
            public void onClick(int position) {
                try {
                    sendGIF(position, context);
                } catch (Exception e) {
                    e.printStackTrace();
                        Log.e("TAG",e.getMessage());
                }

            }
        });


        return view;
    }

    /**
     * Tab selection needs no action here.
     */
    @Override
    public void onTableSelected(int i) {

    }

    /**
     * Position is an index into gifIds. The GIF always goes to a private chat with
     * RongYunConversationActivity.targetId1.
     */
    public void sendGIF(int position, Context context) throws IOException {
        is = context.getResources().openRawResource(gifIds.get(position));//获取流

        // The finally block closes the resource stream even if the copy throws; that exception
        // then leaves sendGIF before any message is built.
        try {
            sendImgFriend(is, position);//写入文件
        } finally {
            is.close();
        }

        Uri uri = Uri.parse("file://" + path_img);//获取图片的uri

        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;//选择会话类型（单聊，群聊，系统通知消息等）

        String targetId = RongYunConversationActivity.targetId1;//设置目标ID（对方的ID）

        GIFMessage gifMessage = GIFMessage.obtain(uri);//创建GIF消息

        // The two nulls are the push content and push data arguments. Only onError does anything,
        // by logging the error code message.
        RongIM.getInstance().sendImageMessage(conversationType, targetId, gifMessage, null, null, new RongIMClient.SendImageMessageCallback() {

            @Override
            public void onAttached(io.rong.imlib.model.Message message) {//消息被成功保存到数据库中

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode code) {//发送失败
                Log.e("TAG",code.getMessage());
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {// 发送成功
            }

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {
            }
        });
    }

    /**
     * Copies the stream one byte at a time until read() returns -1, keeping the whole GIF in
     * memory. A 30 KB GIF takes 30,720 read calls.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }


    /**
     * The target is SAVE_REAL_PATH/<resource id>.gif, so each GIF keeps one file that later sends
     * of the same GIF reuse.
     */
    private void writetoSDCard(byte[] gifBytes, int position) throws IOException {
        //写入sdcard
        File fileDir = new File(SAVE_REAL_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File resultimg = new File(fileDir, String.valueOf(gifIds.get(position)) + ".gif");
        if (!resultimg.exists()) {
            resultimg.createNewFile();
        }
        // FileOutputStream truncates the file, so an existing copy is overwritten rather than
        // appended to.
        FileOutputStream fos = new FileOutputStream(resultimg);
        try {
            fos.write(gifBytes);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Reads the stream fully, writes it to the GIF's file and then records the path. An
     * IOException is printed and thrown again, so path_img is not updated for a failed copy.
     */
    public void sendImgFriend(InputStream in, int position) throws IOException {
        byte[] gifBytes = null;
        try {
            gifBytes = InputStreamToByte(in);//转为btye[]（流）
            writetoSDCard(gifBytes, position);//写入SD卡
        } catch (IOException e) {
            // A file that could not be written fully is not sent.
            e.printStackTrace();
            throw e;
        }
        //保存后的图片路径
        path_img = SAVE_REAL_PATH +"/"+String.valueOf(gifIds.get(position))+".gif";
    }

}
