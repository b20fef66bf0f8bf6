package com.pridatec.mclibrary.utils.function;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 解析
 */
public class JsonPraise {

    /**
     * json 对象转成 Map, 数组转成 List (gson 的默认类型); 不是 json 时抛 JsonSyntaxException
     */
    public static Object jsonToObjMap(String json) {
        return new Gson().fromJson(json, Object.class);
    }

    /**
     * 顶层字段 key 的文字, 没有或者不是 json 时返回 ""
     */
    public static String optCode(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}
