package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.Utils;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.NotificationHelper;

import org.litepal.LitePal;

/**
 * Starts the preferences, the database and the notification content, and posts event 3 when the
 * app goes to the background and event 2 when it comes back.
 */
public class App extends Application {
    public static App instance;
    /**
     * True when the config names a newer version than this one.
     */
    public static boolean hasUpdate;
    /**
     * How MainActivity was reached: 0 a normal start, 1 a notification tap.
     */
    public static int launchRoute;
    public boolean showTips = true;
    public int startedActivities;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceUtil.init(this);
        Utils.init(this);
        LitePal.initialize(this);
        NotificationHelper.loadNotifyContent(BFYConfig.getOtherParamsForKey("wakeupPushContent", ""));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    BaseActivity.postEventBus(2, null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    BaseActivity.postEventBus(3, null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
