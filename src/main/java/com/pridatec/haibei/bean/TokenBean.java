/*
 * Payload of login_verify inside BaseModel: an API token and the signed-in user's profile. The
 * profile type is the nested TokenBean.UserBean, which is a different class from the top-level
 * bean.UserBean with the same simple name, so code that imports both must qualify one of them.
 */
package com.pridatec.haibei.bean;

/**
 * 登录结果
 */
public class TokenBean {

    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String jpush_id;
        private String userid;
        private String username;
        /**
         * Holds teacher_status as a String here, while UserInfoBean.TeacherBean holds it as an
         * int, so comparing the two needs a conversion.
         */
        public String teacher_status;
        private String useravatar;
        // 1 可操作
        private int account_type;
        private String relation_ship_name;

        public String getJpush_id() {
            return jpush_id;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getTeacher_status() {
            return teacher_status;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public int getAccount_type() {
            return account_type;
        }

        public String getRelation_ship_name() {
            return relation_ship_name;
        }
    }
}
