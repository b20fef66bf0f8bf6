package com.pridatec.haibei.bean;

/**
 * 被回复的用户（CommentConfig）
 */
public class UserBean {
}
