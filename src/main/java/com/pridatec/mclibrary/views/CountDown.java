/*
 * Counts down in seconds on the main thread by reposting one Runnable. start resets remaining to
 * total and posts at once. Each tick reports remaining and then subtracts interval, and a tick
 * that finds remaining at or below zero calls onFinish instead.
 */
package com.pridatec.mclibrary.views;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时, 单位秒; 回调都在主线程.
 * start 后马上回调一次剩余 total, 之后每 interval 秒一次, 到 0 时回调 onFinish.
 */
public class CountDown {
    private final long total;
    private final long interval;
    private final CountDownCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                callback.onFinish();
                return;
            }
            callback.ongoingCallback(remaining);
            // Example: total 5 and interval 2 report 5, 3 and 1, then finish one interval after
            // the last report, because -1 is not above zero.
            remaining -= interval;
            handler.postDelayed(this, interval * 1000);
        }
    };

    public CountDown(long total, long interval, CountDownCallback callback) {
        this.total = total;
        this.interval = interval;
        this.callback = callback;
    }

    public void start() {
        // Removing pending ticks first lets start restart a running count without two ticks in
        // flight.
        handler.removeCallbacks(tick);
        remaining = total;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public interface CountDownCallback {
        /**
         * @param remaining 剩余秒数
         */
        void ongoingCallback(long remaining);

        void onFinish();
    }
}
