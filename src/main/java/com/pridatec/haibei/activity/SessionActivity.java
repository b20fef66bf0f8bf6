/*
 * Sends one text as a separate private chat message to each chosen contact. onCreate filters the
 * incoming list once into contacts, and send reuses that list. The screen closes right after the
 * messages are handed to the chat SDK, without waiting for their callbacks, so a failed delivery
 * shows up only in the log.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.haibei.R;
import com.pridatec.haibei.bean.MyStudentBean;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 给选中的联系人发消息. "data" 是 SelectActivity 的整张学员表, 只取勾选了且开通了聊天 (rongyunid 非空) 的;
 * 同一段文字以单聊发给每一个人.
 */
public class SessionActivity extends AppCompatActivity {

    /**
     * Holds only the checked entries that have a non-empty rongyunid. Its size is the count shown
     * in the header; unchecked entries and entries without chat are left out without notice.
     */
    private List<MyStudentBean> contacts = new ArrayList<>();
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_session);
        StringBuilder names = new StringBuilder();
        // getParcelableArrayListExtra returns null when the extra is absent, and this loop would
        // then fail, so callers must always pass "data".
        for (MyStudentBean bean : getIntent().<MyStudentBean>getParcelableArrayListExtra("data")) {
            if (bean.isCheck() && !TextUtils.isEmpty(bean.getRongyunid())) {
                contacts.add(bean);
                // Joins the names with 、; for example, Li and Wang give 发送给：Li、Wang.
                names.append(names.length() == 0 ? "" : "、").append(bean.getName());
            }
        }
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText("已选" + contacts.size() + "人");
        ((TextView) findViewById(R.id.tv_session_names)).setText("发送给：" + names);
        etContent = findViewById(R.id.et_session_content);
        findViewById(R.id.tvHeaderLeft).setOnClickListener(v -> finish());
        findViewById(R.id.tv_session_send).setOnClickListener(v -> send());
    }

    private void send() {
        String content = etContent.getText().toString();
        // The text is checked before the contacts, so an empty message is reported even when
        // nobody can receive it.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (contacts.isEmpty()) {
            Toast.makeText(this, "所选联系人都未开通聊天", Toast.LENGTH_SHORT).show();
            return;
        }
        for (MyStudentBean bean : contacts) {
            Message message = Message.obtain(bean.getRongyunid(), Conversation.ConversationType.PRIVATE, TextMessage.obtain(content));
            // Passes no push content and no push data. The callback only logs failures, one per
            // target id.
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.e("SessionActivity", "send to " + message.getTargetId() + ": " + errorCode);
                }
            });
        }
        // Shown as soon as sending has started, not after delivery is confirmed.
        Toast.makeText(this, "已发送", Toast.LENGTH_SHORT).show();
        finish();
    }
}
