// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: one chat with a target, its last message and unread count.
package io.rong.imlib.model;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    public int getLatestMessageId() {
        return latestMessage == null ? 0 : latestMessage.getMessageId();
    }

    /** 最后一条消息的时间 */
    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }

    /**
     * Takes the whole Message, so the content, id and time getters all follow it; RongCloud's
     * Conversation keeps these as separate fields set one by one.
     */
    public void setLatestMessage(Message message) {
        latestMessage = message;
    }

    public enum ConversationType {
        NONE(0, "none"),
        PRIVATE(1, "private"),
        DISCUSSION(2, "discussion"),
        GROUP(3, "group"),
        CHATROOM(4, "chatroom"),
        CUSTOMER_SERVICE(5, "customer_service"),
        SYSTEM(6, "system"),
        APP_PUBLIC_SERVICE(7, "app_public_service"),
        PUBLIC_SERVICE(8, "public_service"),
        PUSH_SERVICE(9, "push_service"),
        ENCRYPTED(11, "encrypted"),
        RTC_ROOM(12, "rtc_room");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /** 小写名, 用于 rong:// Uri 的路径和参数 */
        public String getName() {
            return name;
        }

        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
