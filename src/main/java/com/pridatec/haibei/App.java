/*
 * Keeps login state in the private preferences file "login", so the token, login type, user id,
 * names and statuses survive restarts. The course id, date, chat token and upload token live only
 * in fields of the single instance. onCreate stores that instance for the static getters, opens
 * the preferences, starts the chat SDK with its custom message template, and optionally points the
 * upload zone lookup at another host. Every setter writes through apply(): the disk write happens
 * asynchronously, but later getters in the same process already see the new value.
 */
package com.pridatec.haibei;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridatec.haibei.message.MyMessageItemProvider;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.app.McApp;

import com.qiniu.android.common.AutoZone;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;

/**
 * 应用: 登录状态 (重启后保留) 和当前会话的值
 */
public class App extends McApp {
    /** 登录类型: 老师 */
    public static final int TYPE_TEACHER = 1;
    /** 登录类型: 家长 */
    public static final int TYPE_PARENT = 2;

    /**
     * Set in onCreate. getInstance and getContext return null if they are called before the
     * application has been created.
     */
    private static App instance;
    private SharedPreferences sp;

    /**
     * These are held in memory only, unlike the values backed by preferences, so they go back to
     * null when the process restarts.
     */
    private String id;
    private String dateTime;
    private String rongYunToken;
    private String qiniuToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any getter or setter, because every stored login value goes through sp.
        sp = getSharedPreferences("login", MODE_PRIVATE);
        RongIM.init(this);
        // 聊天里图片和视频消息的气泡
        RongIM.registerMessageTemplate(new MyMessageItemProvider());
        // Does nothing when the system property is unset, so the upload library keeps its default
        // lookup.
        useUploadHost(System.getProperty("haibei.upload"));
    }

    /**
     * 设置 haibei.upload 时, 七牛上传先向这个地址查询上传服务器 (默认七牛自己的)
     */
    private static void useUploadHost(String url) {
        if (url == null) {
            return;
        }
        try {
            // Uses reflection to write the private ucServer field of the shared AutoZone.autoZone
            // object. A missing field or a refused access is only logged, and the default lookup
            // stays in place.
            Field ucServer = AutoZone.class.getDeclaredField("ucServer");
            ucServer.setAccessible(true);
            ucServer.set(AutoZone.autoZone, url);
        } catch (ReflectiveOperationException e) {
            LogUtils.e("七牛上传地址设置失败: " + e);
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void setImage(Context context, String url, ImageView imageView) {
        // Loads through the application context, so the request is not tied to the lifecycle of
        // the activity that was passed in.
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    /**
     * An empty or never-set token counts as logged out, so setToken("") is enough to make this
     * check false.
     */
    public boolean checkIsLogin() {
        return !getToken().isEmpty();
    }

    /**
     * Falls back to TYPE_PARENT when no type was ever saved, so isTeacher is false on a fresh
     * install.
     */
    public int getLoginType() {
        return sp.getInt("login_type", TYPE_PARENT);
    }

    public void setLoginType(int loginType) {
        sp.edit().putInt("login_type", loginType).apply();
    }

    public boolean isTeacher() {
        return getLoginType() == TYPE_TEACHER;
    }

    public String getUserId_2() {
        return sp.getString("userid", "");
    }

    public void setUserId_2(String userId) {
        sp.edit().putString("userid", userId).apply();
    }

    public String getUserName() {
        return sp.getString("username", "");
    }

    public void setUserName(String userName) {
        sp.edit().putString("username", userName).apply();
    }

    public String getTeacher_status() {
        return sp.getString("teacher_status", "");
    }

    public void setTeacher_status(String teacherStatus) {
        sp.edit().putString("teacher_status", teacherStatus).apply();
    }

    public int getAccount_type() {
        return sp.getInt("account_type", 0);
    }

    public void setAccount_type(int accountType) {
        sp.edit().putInt("account_type", accountType).apply();
    }

    /** 与孩子的关系 */
    public String getName() {
        return sp.getString("name", "");
    }

    public void setName(String name) {
        sp.edit().putString("name", name).apply();
    }

    /** 当前课程的 id */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setRongYunToken(String rongYunToken) {
        this.rongYunToken = rongYunToken;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
}
