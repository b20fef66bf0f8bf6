/*
 * Reply of unread_message: three sections for announcements, recipes and activities, all of the
 * same ItemBean shape. Each section has an int unread count and the latest title and time as
 * strings.
 */
package com.pridatec.haibei.bean;

/**
 * 首页消息：公告、食谱、活动的未读数与最新一条
 */
public class UnreadMessageBean {

    private ItemBean announcement;
    private ItemBean recipe;
    private ItemBean activity;

    public ItemBean getAnnouncement() {
        return announcement;
    }

    public ItemBean getRecipe() {
        return recipe;
    }

    public ItemBean getActivity() {
        return activity;
    }

    public static class ItemBean {
        private int unread;
        private String title;
        private String time;

        public int getUnread() {
            return unread;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
