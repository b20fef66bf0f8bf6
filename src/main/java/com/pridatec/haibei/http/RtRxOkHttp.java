/*
 * Keeps one shared OkHttpClient and a cached Retrofit BaseApi, and runs RxJava observables from
 * those APIs so that results reach an HttpRxListener on the Android main thread.
 * generateOkhttpClient lazily builds the client with TokenIntercetor and 30-second timeouts. init,
 * the URL-specific builder and the weather builder all reuse that client. getApiService() calls
 * init only when no API is cached, while reCreateApi discards both client and API so the next
 * build starts fresh. Base URLs are read from system properties with fallbacks. The two subscribe
 * methods report success or failure with the caller's tag and toast common network errors.
 */
package com.pridatec.haibei.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.pridatec.haibei.App;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.views.MyToast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * T is the item type of the observables handed to createRtRx and createRtRxWithOBJ.
 */
public class RtRxOkHttp<T> {

    /**
     * The static fields are shared by every caller; api and okHttpClient stay null until init or
     * generateOkhttpClient fills them.
     */
    private static Retrofit retrofit;
    private static RtRxOkHttp instance;
    private static OkHttpClient okHttpClient;
    /**
     * A single toast per instance is reused, so a new message replaces the text of the previous
     * one instead of queueing another toast.
     */
    private MyToast mToast;

    /**
     * The instance is created lazily on the first call and returned on every later call.
     */
    public static RtRxOkHttp getInstance() {
        if (instance == null) {
            instance = new RtRxOkHttp();
        }
        return instance;
    }

    private static BaseApi api;


    /**
     * Each call builds a new Retrofit and replaces the cached api, but keeps the existing client
     * if one has already been built.
     */
    public static void init() {
        generateOkhttpClient();
        // The base URL comes from the "haibei.api" system property and falls back to the default
        // given here when the property is unset.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("haibei.api", "http://api.example/"))  //基地址（此处为服务器公网地址）
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(BaseApi.class);
    }

    /**
     * A new Retrofit is built on every call and nothing is cached, so callers should keep the
     * returned service if they need it again.
     */
    public static BaseApi getApiService(String url) {
        generateOkhttpClient();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseApi.class);
    }

    /**
     * The weather host comes from the "haibei.weather" system property, with a fallback default.
     */
    public static BaseApi getApiServiceNewWeather() {
        generateOkhttpClient();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("haibei.weather", "http://iweather.market.alicloudapi.com"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseApi.class);
    }

    /**
     * Nulling okHttpClient makes init build a fresh client; services already created by the other
     * builders keep the old client.
     */
    public static BaseApi reCreateApi() {
        api = null;
        okHttpClient = null;
        init();
        return api;
    }

    /**
     * Lazy entry point: the first call runs init and later calls return the cached service.
     */
    public static BaseApi getApiService() {
        if (api == null) {
            init();
        }
        return api;
    }

    /**
     * @param observable 请求
     * @param listener   回调
     */
    public void createRtRx(Observable<T> observable, final HttpRxListener listener, final int tag) {
        // The request runs on the IO scheduler and callbacks run on the main thread, so listeners
        // may touch views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<T>() {
                            @Override
                            public void onSubscribe(Disposable s) {
                            }

                            @Override
                            public void onNext(T t) {
                                try {
                                    // A null item is skipped, and any exception thrown by the
                                    // listener is caught here, so it never reaches onError.
                                    if (listener != null && t != null) {
                                        listener.httpResponse(t, true, tag);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failure is reported with null data and false before any toast is
                                // shown; only unknown host and timeout errors produce a message
                                // here, and everything else is only logged.
                                if (listener != null) {
                                    listener.httpResponse(null, false, tag);
                                }
                                if (e instanceof UnknownHostException) {
                                    toastMsg("网络连接失败，请检查您的网络");
                                } else if (e instanceof SocketTimeoutException) {
                                    toastMsg("网络连接超时，请检查您的网络");
                                }
                                LogUtils.e("服务器down" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }

    /**
     * Same flow as createRtRx, except that any error other than unknown host or timeout shows a
     * generic server-error toast.
     */
    public void createRtRxWithOBJ(Observable<T> observable, final HttpRxListener listener, final Object obj, final int tag) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<T>() {
                            @Override
                            public void onSubscribe(Disposable s) {
                            }

                            @Override
                            public void onNext(T t) {
                                try {
                                    if (listener != null && t != null) {
                                        listener.httpResponse(t, true, tag);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) {
                                    listener.httpResponse(null, false, tag);
                                }
                                if (e instanceof UnknownHostException) {
                                    toastMsg("网络连接失败，请检查您的网络");
                                } else if (e instanceof SocketTimeoutException) {
                                    toastMsg("网络连接超时，请检查您的网络");
                                } else {
                                    toastMsg("服务器异常,请稍后重试");
                                }
                                LogUtils.e("服务器down" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );
    }

    // 设置单例 OkhttpClient
    public static void generateOkhttpClient() {
        // The outer check skips the lock once a client exists, and the inner check stops two
        // threads that both saw null from each building a client.
        if (okHttpClient == null) {
            synchronized (RtRxOkHttp.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
                    mBuilder.addInterceptor(new TokenIntercetor());
                    mBuilder.retryOnConnectionFailure(true);
                    mBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                    mBuilder.readTimeout(30L, TimeUnit.SECONDS);
                    mBuilder.writeTimeout(30L, TimeUnit.SECONDS);
                    okHttpClient = mBuilder.build();
                    // Beyond 5 concurrent requests to one host, or 64 in total, the dispatcher
                    // queues further calls until earlier ones finish.
                    okHttpClient.dispatcher().setMaxRequestsPerHost(5);//同一主机的最大并发请求数
                    okHttpClient.dispatcher().setMaxRequests(64);//最大并发请求数
                }
            }
        }
    }

    /**
     * A null or empty message is ignored.
     */
    public void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (mToast == null)
                mToast = MyToast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
            else
                mToast.setMsg(msg);
            mToast.show();
        }
    }
}
