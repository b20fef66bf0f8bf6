/*
 * Holds one page of results in list, plus the remind_arr date map, which is read through its
 * getter.
 */
package com.pridatec.haibei.http;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分页列表
 */
public class BasePageModel<T> {
    public List<T> list;
    // 日历红点：日期 "yyyy-MM-dd" -> 1 有课
    private LinkedHashMap<String, Integer> remind_arr;

    public LinkedHashMap<String, Integer> getRemind_arr() {
        return remind_arr;
    }
}
