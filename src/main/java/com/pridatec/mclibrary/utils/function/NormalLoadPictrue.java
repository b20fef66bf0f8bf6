/*
 * Downloads an image on a new background thread for each call and posts the decoded bitmap to the
 * main thread to set on the given view; a failure is logged and leaves the view unchanged.
 */
package com.pridatec.mclibrary.utils.function;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按 url 下载图片 (不用任何缓存, 每次都重新取, 验证码要这样), 在后台下载, 回到主线程显示
 */
public class NormalLoadPictrue {
    private static final String TAG = "NormalLoadPictrue";
    /**
     * Bound to the main looper so that posted work runs on the UI thread, where views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void getPicture(final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A null result, from a failed request or data that cannot be decoded, means
                // nothing is posted.
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Turns off the HTTP cache so that each request goes to the server.
            conn.setUseCaches(false);
            // Ten-second limits for connecting and reading; a timeout throws
            // SocketTimeoutException, which is an IOException and is handled below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " -> " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data that is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, url + " -> " + e);
            return null;
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including errors and early returns.
                conn.disconnect();
            }
        }
    }
}
