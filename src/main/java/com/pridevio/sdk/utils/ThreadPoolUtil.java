/*
 * Runs delayed tasks on one shared pool of six threads, with delays in seconds unless a TimeUnit
 * is given. Two retry helpers keep a countdown per key, so a task that reschedules itself through
 * them runs a bounded number of times.
 */
package com.pridevio.sdk.utils;

import com.pridevio.sdk.callback.MethodPasserCallback;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    private static final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(6);
    private static ScheduledFuture scheduledFuture;
    private static HashMap<String, Integer> orderLoopMap = new HashMap<>();
    private static HashMap<String, Integer> payReportLoopMap = new HashMap<>();

    private static ScheduledFuture heartbeatScheduledFuture;

    /**
     * A new key starts at 5. Calls one to five count it down to 0, and each of them schedules the
     * command after 5 seconds. The sixth call finds 0, drops the key and calls onFail.
     */
    public static void loopOrderSchedule(String key, final Runnable command, final MethodPasserCallback methodPasserCallback) {
        if (!orderLoopMap.containsKey(key)) {
            orderLoopMap.put(key, 5);
        }
        if (orderLoopMap.get(key) > 0) {
            orderLoopMap.put(key, orderLoopMap.get(key) - 1);
            scheduledExecutorService.schedule(command, 5, TimeUnit.SECONDS);
        } else {
            orderLoopMap.remove(key);
            methodPasserCallback.onFail();
        }
    }

    /**
     * Only resets the count, so the next call starts again at 5; a command already scheduled still
     * runs.
     */
    public static void cancelLoopOrderSchedule(String key) {
        orderLoopMap.remove(key);
    }

    /**
     * Works like loopOrderSchedule, but with a delay and count from the caller and no failure
     * callback. The count is used only on the first call for a key, and a count of 0 or less
     * schedules nothing.
     */
    public static void loopPayReport(String key, final Runnable command, int delay, int count) {
        if (!payReportLoopMap.containsKey(key)) {
            payReportLoopMap.put(key, count);
        }
        if (payReportLoopMap.get(key) > 0) {
            payReportLoopMap.put(key, payReportLoopMap.get(key) - 1);
            scheduledExecutorService.schedule(command, delay, TimeUnit.SECONDS);
        } else {
            payReportLoopMap.remove(key);
        }
    }

    public static void cancelableSchedule(final Runnable command, long delay) {
        // Overwrites the previous future, so cancelSchedule reaches only the latest task.
        scheduledFuture = scheduledExecutorService.schedule(command, delay, TimeUnit.SECONDS);
    }

    public static void cancelSchedule() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
    }

    public static void schedule(final Runnable command, long delay) {
        scheduledExecutorService.schedule(command, delay, TimeUnit.SECONDS);
    }

    public static void heartbeatCancelableSchedule(final Runnable command, long delay) {
        heartbeatScheduledFuture = scheduledExecutorService.schedule(command, delay, TimeUnit.SECONDS);
    }

    public static void cancelHeartbeatSchedule() {
        if (heartbeatScheduledFuture != null) {
            heartbeatScheduledFuture.cancel(true);
        }
    }

    public static void schedule(final Runnable command, long delay, TimeUnit unit) {
        scheduledExecutorService.schedule(command, delay, unit);
    }

}
