/*
 * Holds a comment target in public fields: two positions, a Type of PUBLIC or REPLY, and the user
 * being replied to.
 */
package com.pridatec.haibei.bean;

public class CommentConfig {
    public static enum Type {
        PUBLIC("public"), REPLY("reply");

        private String value;

        private Type(String value) {
            this.value = value;
        }
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public UserBean replyUser;


    @Override
    public String toString() {
        // A null replyUser prints as an empty string, and commentType prints its enum name, not
        // the lowercase value.
        String replyStr = "";
        if (replyUser != null) {
            replyStr = replyUser.toString();
        }
        return "circlePosition = " + circlePosition +
                "; commentPosition = " + commentPosition +
                "; commentType ＝ " + commentType +
                "; replyUser = " + replyStr;
    }
}
