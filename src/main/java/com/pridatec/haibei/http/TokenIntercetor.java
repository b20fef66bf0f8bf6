/*
 * An OkHttp interceptor that sends each request on unchanged, then examines the response body
 * before handing it back. When logging is on, it prints the URL, the request body and the response
 * as JSON through Logger. It posts OtherLoginEvent when the "msg" field contains "请登录", and it
 * throws on authentication-failure markers. That exception is caught in intercept, so the caller
 * always gets the original response. Bodies are read from a cloned buffer, so downstream code can
 * still read them in full. decrypt is a helper that swaps the body for its AES-decrypted text.
 */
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
	/**
	 * When true, checkTokenFailed logs each request and response; nothing in this class ever sets
	 * it to false.
	 */
	private boolean isLog = true;

	@Override
	public Response intercept(Chain chain) throws IOException {
	        Request request = chain.request();
        	// newBuilder().build() yields a copy of the request with nothing changed.
        	Response  response = chain.proceed(request.newBuilder().build());
        // The lock is taken once the answer has come, so a call that stalls holds up no other.
        synchronized (TokenIntercetor.class) {
            try {
                // Every exception from the check, including the deliberate one for failed
                // authentication, is printed and swallowed here, so the response is returned in
                // every case.
                checkTokenFailed(response, request);
            }catch (Exception e){
                e.printStackTrace();
            }
	        return response;
        }
    }

    /**
     * Reads the whole body as text in the content type's charset, falling back to the platform
     * default. It then decrypts that text and returns a new response carrying the plaintext under
     * the same content type. If there is no body, the response comes back unchanged.
     */
    private Response decrypt(Response decryptResponse) {


        Response checkResponse =decryptResponse;
        ResponseBody body = checkResponse.body();
        if (decryptResponse !=null && decryptResponse.body() !=null){
            BufferedSource source = body.source();
            try {
                // Requesting Long.MAX_VALUE bytes loads the entire body into the source's buffer.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            }catch (IOException e){
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            // Reading from a clone leaves the original buffer intact, so the body stays readable.
            String responseBody  = buffer.clone().readString(charset);
            LogUtils.e("在线解密 解密前密文：" + responseBody);
            String decrypt = AESSecurityUtil.getInstance().decrypt(responseBody);
            LogUtils.e("在线解密 解密后原文：" + decrypt);
            checkResponse = decryptResponse.newBuilder()
                    .body(ResponseBody.create(decryptResponse.body().contentType(), decrypt))
                    .build();
        }
        return checkResponse;
    }
    private void checkTokenFailed(Response response, Request request) throws  Exception {
        ResponseBody body = response.body();
        if (response !=null && response.body() !=null){
            BufferedSource source = body.source();
            // Unlike in decrypt, an IOException here propagates and is caught in intercept.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }

            // The clone keeps the response body unconsumed for the app code that reads it later.
            String responseText  = buffer.clone().readString(charset);

        if(isLog){
            String paramStr = null;
            // Bodies of 8000 bytes or less are copied for the log. An unknown length reports -1,
            // which also passes this check.
            if (request.body() != null && request.body().contentLength() <= 8000) {
                OutputStream bodyBytes = new ByteArrayOutputStream();
                BufferedSink out = Okio.buffer(Okio.sink(bodyBytes));
                request.body().writeTo(out);
                out.flush();
                out.close();
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                paramStr = bodyBytes.toString();

                bodyBytes.close();
            }
            Map<String, Object> maps = new HashMap<>();
            maps.put("1_url" , response.request().url().toString());
            if(!TextUtils.isEmpty(paramStr)){
                maps.put("2_params",paramStr);
            }
            try {
                // The response is parsed into a map so Logger prints it as nested JSON; if parsing
                // fails, the raw text is logged instead.
                maps.put("4_response",JsonPraise.jsonToObjMap(responseText));
                Logger.json(new Gson().toJson(maps));
            }catch (Exception e){
                maps.put("4_response",responseText);
                Logger.json(new Gson().toJson(maps));
            }

        }

            // A plain substring test runs before parsing, so it also matches "msg" appearing
            // inside a value.
            if (responseText.contains("msg")) {
                //其他设备登陆，该设备需要退出
                String errorMsg = JsonPraise.optCode(responseText, "msg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    // Any message containing "请登录" triggers OtherLoginEvent with "0", for each
                    // response that carries it.
                    if (errorMsg.contains("请登录")) {
                        EventBus.getDefault().post(new OtherLoginEvent("0"));

                    }
                }
            }
            // Either marker throws, and intercept only prints the exception, so the response still
            // reaches the caller unchanged.
            if (responseText.contains("authentication_failed") || responseText.contains("Load current user fialed, please login again")) {
                //登录失效
                throw  new Exception();
            }
        }
    }
}
