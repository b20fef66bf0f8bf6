/*
 * A teacher's student, with id, chat id, name, photo, class and a local check flag. It implements
 * Parcelable so it can travel in Intents. writeToParcel and the Parcel constructor must handle
 * fields in the same order and with matching types, or every later field is read shifted.
 */
package com.pridatec.haibei.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的学生
 */
public class MyStudentBean implements Parcelable {

    private int userid;
    // 为空时不能聊天
    private String rongyunid;
    private String name;
    private String head_url;
    private String class_name;
    // 本地选中状态
    private boolean check;

    public int getUserid() {
        return userid;
    }

    public String getRongyunid() {
        return rongyunid;
    }

    public String getName() {
        return name;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getClass_name() {
        return class_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    protected MyStudentBean(Parcel in) {
        userid = in.readInt();
        rongyunid = in.readString();
        name = in.readString();
        head_url = in.readString();
        class_name = in.readString();
        // The boolean travels as one byte, 1 for true; any nonzero byte reads back as true.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userid);
        dest.writeString(rongyunid);
        dest.writeString(name);
        dest.writeString(head_url);
        dest.writeString(class_name);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<MyStudentBean> CREATOR = new Creator<MyStudentBean>() {
        @Override
        public MyStudentBean createFromParcel(Parcel in) {
            return new MyStudentBean(in);
        }

        @Override
        public MyStudentBean[] newArray(int size) {
            return new MyStudentBean[size];
        }
    };
}
