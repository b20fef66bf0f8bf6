// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: an in-process IM. Connecting with a token opens that
// user's conversations and messages, kept in memory; receiveMessage / receiveReadReceipt / changeConnectionStatus
// play the server's part.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MediaMessageContent;

public class RongIMClient {
    private static RongIMClient instance = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;

    /** 每个连过的用户一份数据, 进程内保留 (退出后再登录还在) */
    private final Map<String, Store> stores = new HashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private Store store;
    private boolean connected;
    private String connectUserId;
    private String currentUserId;
    private int nextMessageId = 1;

    private static class Store {
        /** key: 类型名 + ":" + targetId */
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    /** 新进程: 清空所有状态 */
    public static void init(Context context) {
        instance = new RongIMClient();
        receiveListener = null;
        statusListener = null;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** 非空 token 即可连上; 用户 id 是 token 最后一个 ':' 之后的部分 (没有 ':' 时是整个 token) */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        RongIMClient client = instance;
        if (token == null || token.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return client;
        }
        // Any non-empty token connects here without a server check, unlike RongCloud, which sends
        // the token to its server and reports onTokenIncorrect for one the server rejects.
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        String userId = token.substring(token.lastIndexOf(':') + 1);
        synchronized (client) {
            if (!userId.equals(client.connectUserId)) {
                client.currentUserId = null;
            }
            client.connectUserId = userId;
            client.store = client.stores.get(userId);
            if (client.store == null) {
                client.store = new Store();
                client.stores.put(userId, client.store);
            }
            client.connected = true;
        }
        if (callback instanceof ConnectCallbackEx) {
            ((ConnectCallbackEx) callback).OnDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // onSuccess runs on the caller's thread before connect returns, whereas RongCloud reports
        // the result asynchronously once its server answers.
        if (callback != null) {
            callback.onSuccess(userId);
        }
        client.notifyChanged();
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    /** 服务器一侧: 连接状态变化, 如 KICKED_OFFLINE_BY_OTHER_CLIENT (别处登录) */
    public void changeConnectionStatus(ConnectionStatusListener.ConnectionStatus status) {
        synchronized (this) {
            connected = store != null && status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        }
        setStatus(status);
    }

    public void logout() {
        synchronized (this) {
            store = null;
            connected = false;
            connectUserId = null;
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    public synchronized String getCurrentUserId() {
        return currentUserId != null ? currentUserId : connectUserId;
    }

    public synchronized void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = attach(message);
        if (error == null) {
            if (callback != null) {
                callback.onAttached(message);
            }
            // Delivery only reads the connected flag, so the message is SENT or FAILED before
            // sendMessage returns; RongCloud sends over the network and calls back later.
            error = deliver(message);
        }
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
    }

    /** 图片 / GIF */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        ErrorCode error = attach(message);
        if (error == null) {
            if (callback != null) {
                callback.onAttached(message);
            }
            synchronized (this) {
                // 断网时传不上去, 媒体没有地址
                if (connected) {
                    upload(message.getContent());
                }
            }
            if (callback != null) {
                // Progress is reported once, at 100, even when nothing was uploaded; RongCloud
                // reports progress in steps while the file uploads.
                callback.onProgress(message, 100);
            }
            error = deliver(message);
        }
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
    }

    /** 没有文件服务器: 媒体的地址就是本地文件的 Uri */
    private static void upload(MessageContent content) {
        if (content instanceof MediaMessageContent && ((MediaMessageContent) content).getMediaUrl() == null) {
            ((MediaMessageContent) content).setMediaUrl(((MediaMessageContent) content).getLocalUri());
        }
    }

    /** 存入会话, 状态为发送中 */
    private synchronized ErrorCode attach(Message message) {
        if (message.getTargetId() == null || message.getTargetId().isEmpty()) {
            return ErrorCode.PARAMETER_ERROR;
        }
        if (store == null) {
            return ErrorCode.IPC_DISCONNECT;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(getCurrentUserId());
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        add(message);
        return null;
    }

    private ErrorCode deliver(Message message) {
        boolean ok;
        synchronized (this) {
            ok = connected;
            message.setSentStatus(ok ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        notifyChanged();
        return ok ? null : ErrorCode.RC_NET_CHANNEL_INVALID;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private Conversation add(Message message) {
        message.setMessageId(nextMessageId++);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            store.conversations.put(key, conversation);
            store.messages.put(key, new ArrayList<>());
        }
        conversation.setLatestMessage(message);
        store.messages.get(key).add(message);
        return conversation;
    }

    /** 服务器一侧: senderUserId 在这个会话里发来一条消息 */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        upload(content);
        synchronized (this) {
            if (!connected) {
                throw new IllegalStateException("not connected");
            }
            long now = System.currentTimeMillis();
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSenderUserId(senderUserId);
            message.setSentTime(now);
            message.setReceivedTime(now);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            Conversation conversation = add(message);
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        if (receiveListener != null) {
            // left is always 0 because messages arrive one at a time here; RongCloud passes how
            // many are still queued, for example while syncing offline messages.
            receiveListener.onReceived(message, 0);
        }
        notifyChanged();
        return message;
    }

    /** 服务器一侧: 对方读过了这个会话, 已发出的消息标为已读 */
    public void receiveReadReceipt(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            List<Message> messages = store == null ? null : store.messages.get(key(type, targetId));
            if (messages != null) {
                for (Message message : messages) {
                    if (message.getSentStatus() == Message.SentStatus.SENT) {
                        message.setSentStatus(Message.SentStatus.READ);
                    }
                }
            }
        }
        notifyChanged();
    }

    /** 最近的会话在前 */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = null;
        synchronized (this) {
            if (store != null) {
                list = new ArrayList<>(store.conversations.values());
            }
        }
        if (list == null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
            return;
        }
        // The callback runs before this method returns, unlike RongCloud, which answers
        // conversation queries asynchronously.
        Collections.sort(list, (a, b) -> b.getLatestMessageId() - a.getLatestMessageId());
        callback.onSuccess(list);
    }

    /** 最新的 count 条, 新的在前 */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = null;
        synchronized (this) {
            if (store != null) {
                list = new ArrayList<>();
                List<Message> messages = store.messages.get(key(type, targetId));
                for (int i = messages == null ? -1 : messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    list.add(messages.get(i));
                }
            }
        }
        if (list == null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
        } else {
            callback.onSuccess(list);
        }
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = store == null ? null : store.conversations.get(key(type, targetId));
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return conversation != null;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyChanged();
        return true;
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        if (store != null) {
            for (Conversation conversation : store.conversations.values()) {
                for (Conversation.ConversationType type : types) {
                    if (conversation.getConversationType() == type) {
                        count += conversation.getUnreadMessageCount();
                    }
                }
            }
        }
        return count;
    }

    /** IMKit 的界面和未读数观察者用: 数据变了就在主线程通知 */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        Runnable notify = () -> {
            for (Runnable listener : changeListeners) {
                listener.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "IPC is not connected"),
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"),
        PARAMETER_ERROR(33003, "Parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT,
            SERVER_INVALID
        }
    }

    public interface OnReceiveMessageListener {
        /** left: 还有多少条待收 */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class ConnectCallbackEx extends ConnectCallback {
        public abstract void OnDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }
}
