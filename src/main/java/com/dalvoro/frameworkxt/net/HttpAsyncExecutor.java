/*
 * Lazily created singleton that runs each RequestTask on one shared cached thread pool and returns
 * to the caller at once.
 */
package com.dalvoro.frameworkxt.net;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行耗时任务（网络、文件）。
 */
public class HttpAsyncExecutor {

    private static HttpAsyncExecutor instance;

    /**
     * A cached pool starts new threads as needed and reuses idle ones, so tasks run concurrently
     * without a queue limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpAsyncExecutor() {
    }

    public static synchronized HttpAsyncExecutor getInstance() {
        if (instance == null) {
            instance = new HttpAsyncExecutor();
        }
        return instance;
    }

    /**
     * 在后台线程调用 task.doInBackground(params)。
     */
    public void execute(Context context, RequestTask task, Object... params) {
        // The value returned by doInBackground is discarded.
        executor.execute(() -> task.doInBackground(params));
    }

    /**
     * 后台任务
     */
    public static abstract class RequestTask {
        protected abstract Object doInBackground(Object[] params);
    }
}
