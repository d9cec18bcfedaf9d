/*
 * Runs blocking GET and POST calls either on the caller's thread or on a shared thread pool, with
 * results delivered on the main thread. getAsync and postAsync wrap a call in a BackgroundTask,
 * and execute wraps that task in a TaskRunnable for the pool. The task's onPostExecute then runs
 * through the main-looper Handler. The pool and the Handler are created lazily on first use and
 * shared by all calls. The synchronous get and post return null on any failure, and the tasks turn
 * that null into onFailure.
 */
package com.ld.sdk.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncHttp {
    private static ThreadPoolExecutor executor = null;
    private static Handler handler = null;

    /**
     * Uses a fixed 5 second connect timeout and sets no read timeout; the reply is returned as
     * text from readStream.
     */
    public static String get(String urlString) {
        String result = null;

        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            result = readStream(connection.getInputStream());
            connection.getInputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void getAsync(String url, Callback callback) {
        execute(new GetTask(url, callback));
    }

    public static String post(String urlString, byte[] body) {
        String result = null;

        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // A null body throws NullPointerException here, which the catch below turns into a
            // null result.
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            connection.getOutputStream().write(body);
            connection.getOutputStream().close();
            result = readStream(connection.getInputStream());
            connection.getInputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void postAsync(String url, byte[] body, Callback callback) {
        execute(new PostTask(url, body, callback));
    }

    /**
     * retries counts attempts after the first, so retries of 2 allows up to three posts. Before
     * each retry the code waits delayMillis on the main thread and then queues the post again.
     */
    public static void postWithRetry(String url, byte[] body, int retries, int delayMillis, Callback callback) {
        postAsync(url, body, new RetryCallback(callback, retries, url, body, delayMillis));
    }

    public static void postDelayed(Runnable runnable, int delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void execute(BackgroundTask task) {
        getExecutor().execute(new TaskRunnable(task));
    }

    private static ThreadPoolExecutor getExecutor() {
        if(executor == null) {
            // Allows 3 core and 8 total threads, ends idle extra threads after 10 seconds, and
            // queues up to 100 tasks. Extra threads start only when the queue is full, so a 109th
            // outstanding task makes execute throw RejectedExecutionException.
            executor = new ThreadPoolExecutor(3, 8, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(100));
        }

        return executor;
    }

    static Handler getHandler() {
        if(handler == null) {
            // Bound to the main looper, so posted runnables run on the main thread, including task
            // callbacks and retry delays.
            handler = new Handler(Looper.getMainLooper());
        }

        return handler;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
     * charset.
     */
    private static String readStream(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int read;
        while((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }

        return output.toString();
    }
}
