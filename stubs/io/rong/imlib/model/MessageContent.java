// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: base of every message body.
package io.rong.imlib.model;

public abstract class MessageContent {
    /** 发送者信息, 由 RongIM.setMessageAttachedUserInfo(true) 附带 */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
