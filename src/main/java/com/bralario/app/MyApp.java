/*
 * Records process-wide state once in onCreate and tracks activities through lifecycle callbacks.
 * An activity is added when created and removed when destroyed, so the list holds exactly those
 * not yet destroyed. The static getters give code without a Context the context, Handler and
 * thread id; they return null or 0 until onCreate has run.
 */
package com.bralario.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: holds the app context, the main-thread Handler and thread id, the screen width, and
 * the live activities so exit() can finish them all.
 */
public class MyApp extends Application {
    public static int screenWidth;
    private static MyApp instance;
    private static Handler mainHandler;
    private static long mainThreadId;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created in onCreate, which runs on the main thread, so the Handler posts to the main
        // looper.
        mainHandler = new Handler();
        mainThreadId = android.os.Process.myTid();
        // Read once at start-up, so this value is not updated when the screen rotates.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    /**
     * Finishes every live activity; the process itself is left running.
     */
    public static void exit() {
        // Walks a copy, so removals made by onActivityDestroyed never touch the list being
        // iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
