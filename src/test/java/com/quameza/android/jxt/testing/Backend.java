package com.quameza.android.jxt.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Login;
import com.quameza.android.jxt.EwxCache;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Test helper: the stand-in backend (stubs/standin/server) started in-process, and the app's own login
 * against it. Seeded accounts (stubs/standin/server/data.jsonl): PARENT and TEACHER, password PASSWORD.
 */
public final class Backend {

    public static final String PARENT = "13800000001";
    public static final String TEACHER = "13900000001";
    public static final String PASSWORD = "123456";

    /** The stand-in of this sandbox's class loader, or null when another sandbox started it. */
    public static StandInServer server;

    private Backend() {
    }

    /**
     * Starts the stand-in once per JVM on a loopback port (the one jxt.server names if the build set it,
     * else a free one), sets jxt.server, jxt.desKey and jxt.hashKey (the setting SharedStatic reads when it
     * loads, so call this before anything touches SharedStatic) and returns the base URL.
     */
    public static synchronized String start() {
        String url = System.getProperty("jxt.standin");
        if (url != null) return url;
        String desKey = setDefault("jxt.desKey", StandInServer.DEF_DES_KEY);
        String hashKey = setDefault("jxt.hashKey", StandInServer.DEF_HASH_KEY);
        String preset = System.getProperty("jxt.server");
        try {
            server = new StandInServer(new File("stubs/standin/server/data.jsonl"), desKey, hashKey);
            int port = server.start(preset == null ? 0 : Integer.parseInt(preset.substring(preset.lastIndexOf(':') + 1)));
            url = "http://127.0.0.1:" + port;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.setProperty("jxt.server", url);
        System.setProperty("jxt.standin", url);
        return url;
    }

    private static String setDefault(String name, String value) {
        if (System.getProperty(name) == null) System.setProperty(name, value);
        return System.getProperty(name);
    }

    public static Login loginParent() {
        return login(PARENT);
    }

    public static Login loginTeacher() {
        return login(TEACHER);
    }

    /** Logs in through the app's login call and waits until its follow-up user-info query has landed too. */
    private static Login login(String account) {
        start();
        Context app = RuntimeEnvironment.getApplication();
        if (EwxCache.getContext() == null) EwxCache.setContext(app);
        final Object[] result = new Object[1];
        HttpUserServerSdk.login(app, account, PASSWORD, "robolectric", "test", new ActionListener<Login>() {
            @Override
            public void OK(Login obj) {
                result[0] = obj;
            }

            @Override
            public void ERROR(int code, String msg) {
                result[0] = "ERROR " + code + " " + msg;
            }

            @Override
            public void HTTPERROR(int code) {
                result[0] = "HTTPERROR " + code;
            }
        });
        waitFor(() -> result[0] != null);
        if (!(result[0] instanceof Login)) fail("login " + account + ": " + result[0]);
        waitFor(() -> EwxCache.getAccount() != null && EwxCache.getAccount().getUserInfo() != null);
        return (Login) result[0];
    }

    /** Runs the main looper and sleeps briefly until c holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the stand-in's answer");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
