/*
 * One class-circle post: author name, avatar and chat id, text, time, attached file addresses,
 * likers and comments. Comments form a tree, since each SonBean can hold replies in its own son
 * list. The like and comment lists start empty, so a post built without them can still be looped
 * over and added to. isComment and commentid hold screen state next to the data.
 */
package com.pridatec.haibei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈动态
 */
public class DynamucListBean {

    private int id;
    private String realname;
    private String dynamic_text;
    private String create_time;
    private String useravatar;
    /**
     * Integer rather than int, so it stays null when never set, and unboxing a null into an int
     * throws.
     */
    private Integer is_me;
    // 3 不可点头像
    private int type;
    private String rongyun_id;
    private List<String> dynamic_file;
    private List<LikeBean> like_list = new ArrayList<>();
    private List<SonBean> comment_list = new ArrayList<>();
    // 本地状态
    public boolean isComment;
    public String commentid = "";

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getDynamic_text() {
        return dynamic_text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public Integer getIs_me() {
        return is_me;
    }

    public int getType() {
        return type;
    }

    public String getRongyun_id() {
        return rongyun_id;
    }

    public List<String> getDynamic_file() {
        return dynamic_file;
    }

    public List<LikeBean> getLike_list() {
        return like_list;
    }

    public List<SonBean> getComment_list() {
        return comment_list;
    }

    /**
     * 点赞人
     */
    public static class LikeBean {
        private String id;
        private String name;

        public LikeBean() {
        }

        public LikeBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 评论，son 为其下的回复
     */
    public static class SonBean {
        private int id;
        private String user;
        private String reply;
        private String contents;
        /**
         * This has no initial value, so a comment without replies has null here, unlike the post's
         * own lists.
         */
        private List<SonBean> son;

        public int getId() {
            return id;
        }

        public String getUser() {
            return user;
        }

        /**
         * Comment fields have setters, so a comment's user, reply target and text can be filled in
         * locally.
         */
        public void setUser(String user) {
            this.user = user;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public List<SonBean> getSon() {
            return son;
        }
    }
}
