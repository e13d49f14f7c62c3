/*
 * Starts with the process. It records the instance and the application context, and fills
 * RouteLauncher's route table from the @Inverse annotations of the manifest's activities before
 * any activity is created. A lifecycle callback keeps activityStack in creation order, adding on
 * create and removing on destroy. It also queues TopActivityCheckRunnable on the main thread each
 * time any activity resumes. The static block sets default refresh headers and footers once, when
 * the class is loaded.
 */
package com.dallevex.vip.application;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.fragment.TopActivityCheckRunnable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The process entry: keeps the open activities in order, registers every @Inverse activity under
 * its route names, and runs the start-up notice check on each activity that comes to the front.
 */
@HiltAndroidApp(android.app.Application.class)
public class Application extends Hilt_Application {
    /**
     * Set in onCreate; null until then.
     */
    public static Application instance;
    public static Context context;
    /**
     * Activities are pushed when created and removed when destroyed. The last element is the most
     * recently created activity still alive, which is not necessarily the one in front.
     */
    public static final Stack<Activity> activityStack = new Stack<>();

    // The lists' refresh layouts name no header or footer; without one they never call their listeners.
    static {
        // The static block runs when the class loads, before onCreate, so every SmartRefreshLayout
        // made later gets these creators. Each header or footer wraps a plain ProgressBar.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Routes are filled here, before the lifecycle callbacks are registered and before the
        // first activity starts.
        registerRoutes();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Lifecycle callbacks arrive on the main thread, so pushes and removals happen in
                // the order the activities are created and destroyed.
                activityStack.push(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Posting queues the check to run after the current resume dispatch returns, not
                // inside it. Every resume queues one more check.
                new Handler(Looper.getMainLooper()).post(new TopActivityCheckRunnable());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes this instance wherever it sits in the stack, not only from the top.
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
        });
    }

    /** Puts each activity of the manifest that carries @Inverse under each of its values. */
    @SuppressWarnings("unchecked")
    private void registerRoutes() {
        try {
            // GET_ACTIVITIES fills the activities array with each activity declared in this
            // package's manifest.
            ActivityInfo[] activities = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                Class<?> cls;
                try {
                    // An entry whose class cannot be loaded is skipped, and the remaining
                    // activities are still scanned.
                    cls = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Inverse inverse = cls.getAnnotation(Inverse.class);
                if (inverse != null) {
                    for (String route : inverse.value()) {
                        ((List<Class<?>>) RouteLauncher.activityRoutes
                                .computeIfAbsent(route, k -> new ArrayList<Class<?>>())).add(cls);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, no routes are registered, and the app continues
            // with an empty table.
            e.printStackTrace();
        }
    }
}
