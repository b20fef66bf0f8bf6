package com.pridatec.haibei.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridatec.haibei.event.OtherLoginEvent;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.currency.encryption.AESSecurityUtil;
import com.pridatec.mclibrary.utils.function.JsonPraise;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 类描述：Token拦截器
 */
public class TokenIntercetor implements Interceptor {

	public static final String KEY_TOKEN = "__token__";
	private boolean isLog = true;

	@Override
	public Response intercept(Chain chain) throws IOException {
	        Request request = chain.request();
        	Response  response = chain.proceed(request.newBuilder().build());
        // The lock is taken once the answer has come, so a call that stalls holds up no other.
        synchronized (TokenIntercetor.class) {
            try {
                checkTokenFailed(response, request);
            }catch (Exception e){
                e.printStackTrace();
            }
	        return response;
        }
    }

    private Response decrypt(Response decryptResponse) {


        Response checkResponse =decryptResponse;
        ResponseBody body = checkResponse.body();
        if (decryptResponse !=null && decryptResponse.body() !=null){
            BufferedSource source = body.source();
            try {
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            }catch (IOException e){
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    UTF8 = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            String responseBody  = buffer.clone().readString(UTF8);
            LogUtils.e("在线解密 解密前密文：" + responseBody.toString());
            String decrypt = AESSecurityUtil.getInstance().decrypt(responseBody.toString());
            LogUtils.e("在线解密 解密后原文：" + decrypt);
            checkResponse = decryptResponse.newBuilder()
                    .body(ResponseBody.create(decryptResponse.body().contentType(), decrypt))
                    .build();
        }
        return checkResponse;
    }
    private void checkTokenFailed(Response decryptResponse, Request request) throws  Exception {
        Response checkResponse =decryptResponse;
        ResponseBody body = checkResponse.body();
        if (decryptResponse !=null && decryptResponse.body() !=null){
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    UTF8 = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            String checkTokenRequest  = buffer.clone().readString(UTF8);

        if(isLog){
            String paramStr = null;
            if (request.body() != null && request.body().contentLength() <= 8000) {
                OutputStream ou = new ByteArrayOutputStream();
                BufferedSink out = Okio.buffer(Okio.sink(ou));
                request.body().writeTo(out);
                out.flush();
                out.close();
                paramStr = ou.toString();

                ou.close();
            }
            Map<String, Object> maps = new HashMap<>();
            maps.put("1_url" , decryptResponse.request().url().toString());
            if(!TextUtils.isEmpty(paramStr)){
                maps.put("2_params",paramStr);
            }
            try {
                maps.put("4_response",JsonPraise.jsonToObjMap(checkTokenRequest));
                Logger.json(new Gson().toJson(maps));
            }catch (Exception e){
                maps.put("4_response",checkTokenRequest);
                Logger.json(new Gson().toJson(maps));
            }

        }

            if (checkTokenRequest.contains("msg")) {
                //其他设备登陆，该设备需要退出
                String errorMsg = JsonPraise.optCode(checkTokenRequest, "msg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    if (errorMsg.contains("请登录")) {
                        EventBus.getDefault().post(new OtherLoginEvent("0"));

                    }
                }
            }
            if (checkTokenRequest.contains("authentication_failed") || checkTokenRequest.contains("Load current user fialed, please login again")) {
                //登录失效
                throw  new Exception();
            }
        }
    }
}
