/*
 * Builds OkHttp request bodies for the app's HTTP calls. JSON bodies come from a string, a map or
 * any object serialized with Gson. A form body can have its fields gathered into a JSON map,
 * encrypted with AESSecurityUtil and resent as one "data" field. Multipart parts carry file
 * uploads, and the image variant also adds the app token when one is set. Every method is static
 * and no state is shared between calls.
 */
package com.pridatec.haibei.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridatec.haibei.App;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.currency.encryption.AESSecurityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类描述：RequestBody工具
 */
public class RequestBodyUtil {

    /**
     * 封装RequestBody_OK
     */
    public static RequestBody createRequestBody(String json) {

        // The string is sent as the body exactly as given; nothing checks that it is valid JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 封装RequestBody_OK
     */
    public static RequestBody createRequestBody(Map map) {
        Gson gson = new Gson();
        // Gson serializes the raw map, so keys and values are written as their runtime types
        // serialize, e.g. a map with id=1 becomes {"id":1}.
        String json = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static RequestBody getEncryptionBody(FormBody serverBody) {
        Gson gson = new Gson();
        Map<String,String> map = new HashMap<String,String>();
        // A HashMap keeps one value per name, so for repeated fields a=1 and a=2 only a=2
        // survives, and the JSON key order need not follow the form order.
        for (int i=0; i <serverBody.size(); i++){
            map.put(serverBody.name(i),serverBody.value(i));
        }
        String json = gson.toJson(map);
        LogUtils.e("加密前json=="+json);
        //加密body 外层固定data
        FormBody.Builder encryptionBody = new FormBody.Builder();
        // The server receives a single form field "data" whose value is the encrypted JSON of all
        // the original fields.
        encryptionBody.add("data",AESSecurityUtil.getInstance().encrypt(json));
        LogUtils.e("加密后json=="+AESSecurityUtil.getInstance().encrypt(json));
        map.clear();
        return encryptionBody.build();
    }

    /**
     * 封装RequestBody_retrofit
     */
    public static RequestBody createRequestBody(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static MultipartBody.Part createRequestBody(File file) {
        // The part is typed multipart/form-data and sent under the field name "file" with the
        // file's own name as filename.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
// MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    /**
     * 封装RequestBody 上传图片 okHttp_unique
     */

    public static RequestBody createRequestBody(String fieldName, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The token part is added before the file part and is left out when the token is null or
        // empty.
        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            builder.addFormDataPart("api_token", App.getInstance().getToken());
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/jpeg"),
                file);
        // Setting the FORM type makes the whole body multipart/form-data.
        return builder
                .setType(MultipartBody.FORM)
                .addFormDataPart(fieldName, file.getName(), requestBody)
                .build();
    }
}
