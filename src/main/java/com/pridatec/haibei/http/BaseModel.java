package com.pridatec.haibei.http;

/**
 * 接口统一返回：code 为 0 表示成功
 */
public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;
}
