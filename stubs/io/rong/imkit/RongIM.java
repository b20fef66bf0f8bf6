// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: the kit's entry over the in-process RongIMClient (user info,
// send listener, unread observers, message templates) and the rong://<package>/... intents that open the app's
// conversation list and conversation activities.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * Keeps the kit's state in statics and in one instance, and hands connection, listeners, queries
 * and sends to RongIMClient; init clears all of that state. In IMKit the current user id comes
 * from the token given to connect, but here the id stamped on outgoing messages is set by
 * setCurrentUserInfo.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private static final IContainerItemProvider.MessageProvider unknownTemplate = new TextMessageItemProvider();
    private static final Map<IUnReadMessageObserver, Runnable> unreadObservers = new HashMap<>();

    private OnSendMessageListener sendListener;
    private UserInfo currentUserInfo;
    private boolean attachUserInfo;

    /** 相当于新进程: 清空连接、会话、缓存和监听, 登记默认扩展模块和消息模板 */
    public static void init(Context context) {
        RongIMClient.init(context);
        RongUserInfoManager.getInstance().clear();
        RongExtensionManager.getInstance().getExtensionModules().clear();
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        templates.clear();
        unreadObservers.clear();
        templates.put(TextMessage.class, unknownTemplate);
        ImageMessageItemProvider image = new ImageMessageItemProvider();
        templates.put(ImageMessage.class, image);
        // GIFMessage shares the image template in this stub, while IMKit draws GIFMessage with its
        // own GIF template.
        templates.put(GIFMessage.class, image);
        instance.sendListener = null;
        instance.currentUserInfo = null;
        instance.attachUserInfo = false;
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    /** 按 provider 的 @ProviderTag 登记消息模板 (会话界面用它画这类消息) */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider provider = templates.get(type);
        // Any body class without a registered template is drawn here by the same template as
        // TextMessage. IMKit falls back to its unknown-message template instead.
        return provider != null ? provider : unknownTemplate;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    /** 当前用户: 它的 id 就是发出消息的 senderUserId */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        RongIMClient.getInstance().setCurrentUserId(userInfo.getUserId());
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** 为 true 时发出的消息带上当前用户信息 */
    public void setMessageAttachedUserInfo(boolean state) {
        attachUserInfo = state;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    /** 注册时和每次未读总数 (只算给定的类型) 变化时通知, 在主线程 */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        int[] last = {-1};
        Runnable check = () -> {
            int count = RongIMClient.getInstance().getUnreadCount(types);
            if (count != last[0]) {
                last[0] = count;
                observer.onCountChanged(count);
            }
        };
        unreadObservers.put(observer, check);
        RongIMClient.getInstance().addChangeListener(check);
        check.run();
    }

    /** 不再通知这个观察者 */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIMClient.getInstance().removeChangeListener(unreadObservers.remove(observer));
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message m = beforeSend(message);
        if (m == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(m, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message msg) {
                if (callback != null) {
                    callback.onAttached(msg);
                }
            }

            @Override
            public void onSuccess(Message msg) {
                afterSend(msg, null);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode errorCode) {
                // In this stub every failed send reaches onSent as UNKNOWN. IMKit maps client
                // codes such as NOT_IN_GROUP or REJECTED_BY_BLACKLIST to the matching
                // SentMessageErrorCode.
                afterSend(msg, SentMessageErrorCode.UNKNOWN);
                if (callback != null) {
                    callback.onError(msg, errorCode);
                }
            }
        });
    }

    /** content 为 ImageMessage 或 GIFMessage */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, RongIMClient.SendImageMessageCallback callback) {
        Message m = beforeSend(Message.obtain(targetId, type, content));
        if (m == null) {
            return;
        }
        RongIMClient.getInstance().sendImageMessage(m, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message msg) {
                if (callback != null) {
                    callback.onAttached(msg);
                }
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode errorCode) {
                afterSend(msg, SentMessageErrorCode.UNKNOWN);
                if (callback != null) {
                    callback.onError(msg, errorCode);
                }
            }

            @Override
            public void onSuccess(Message msg) {
                afterSend(msg, null);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onProgress(Message msg, int progress) {
                if (callback != null) {
                    callback.onProgress(msg, progress);
                }
            }
        });
    }

    /** 发送监听可以改掉消息, 返回 null 则不发 */
    private Message beforeSend(Message message) {
        if (attachUserInfo && currentUserInfo != null) {
            message.getContent().setUserInfo(currentUserInfo);
        }
        return sendListener == null ? message : sendListener.onSend(message);
    }

    private void afterSend(Message message, SentMessageErrorCode error) {
        if (sendListener != null) {
            sendListener.onSent(message, error);
        }
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        currentUserInfo = null;
    }

    /** 打开 rong://<包名>/conversationlist?<类型名>=<是否聚合>... */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist");
        for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        start(context, builder.build());
    }

    /** 打开 rong://<包名>/conversation/<类型名>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        start(context, builder.build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        /** 可以返回 null, 取到后再调 refreshUserInfoCache */
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_FOLLOWED
    }
}
