/*
 * Builds the API endpoint URLs at class load from the haibei.api system property, with a fixed
 * default when it is unset. Also holds two mutable static strings that start empty.
 */
package com.pridatec.haibei.http;

public class Constant {
    // 图片验证码
    public static final String IMGCODEURL = apiBase() + "api/captcha";
    // 个人二维码，后接 token
    public static final String IMGQRCODEURL = apiBase() + "api/user_qrcode?token=";
    // 课程二维码，后接 token 和 &pkid=
    public static final String IMGCOURCEQRCODEURL = apiBase() + "api/course_qrcode?token=";
    // 经度、纬度（定位后写入）
    public static String jd = "";
    public static String wd = "";

    private static String apiBase() {
        return System.getProperty("haibei.api", "http://api.example/");
    }
}
