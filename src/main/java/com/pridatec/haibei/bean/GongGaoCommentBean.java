/*
 * Comments on a notice: each entry has the writer's name, avatar, text and time. When is_reply is
 * 1 it also has the replier's name and the reply text.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 公告评论
 */
public class GongGaoCommentBean {

    private List<AllListBean> all_list;

    public List<AllListBean> getAll_list() {
        return all_list;
    }

    public static class AllListBean {
        private String username;
        private String contents;
        private String create_time;
        private String useravatar;
        // 1 有回复
        private int is_reply;
        /**
         * Read these two only when is_reply is 1; nothing here says they are set otherwise.
         */
        private String replyname;
        private String replycontent;

        public String getUsername() {
            return username;
        }

        public String getContents() {
            return contents;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public String getReplyname() {
            return replyname;
        }

        public String getReplycontent() {
            return replycontent;
        }
    }
}
