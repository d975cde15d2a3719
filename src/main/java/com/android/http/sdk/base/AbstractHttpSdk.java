/*
 * Holds two executors shared by all subclasses: a fixed pool of eight threads, and a pool that
 * grows from one thread to eight.
 */
package com.android.http.sdk.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AbstractHttpSdk {
    protected static ExecutorService pool = Executors.newFixedThreadPool(8);
    /**
     * Extra threads start only after the 100,000-slot queue fills; beyond that, the submitting
     * thread runs the task itself.
     */
    protected static ExecutorService exec = new ThreadPoolExecutor(1, 8, 60 * 60L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(100000), new ThreadPoolExecutor.CallerRunsPolicy());
}
