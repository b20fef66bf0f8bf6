package com.pridatec.haibei.http;

/**
 * 请求回调：成功时 o 为解析后的结果，失败时为 null
 */
public interface HttpRxListener {
    void httpResponse(Object o, boolean success, int requestCode);
}
