/*
 * Reply of rongyun_token inside BaseModel: a connection token, the caller's own RongYun id and a
 * teacher's RongYun id, all strings.
 */
package com.pridatec.haibei.bean;

/**
 * 融云连接信息
 */
public class RongYunTokenBean {

    private String token;
    // 本人的融云 id
    private String user_id;
    private String teacher_rongyun_id;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTeacher_rongyun_id() {
        return teacher_rongyun_id;
    }
}
