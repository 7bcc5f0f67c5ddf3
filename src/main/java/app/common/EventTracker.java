/*
 * Reports named count events to the analytics library and logs each one. logEventIfNewUser
 * forwards to logEvent only when the stored newUser flag is true, and skips the event when the
 * flag is absent.
 */
package app.common;

import android.util.Log;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

// 定义事件追踪工具类
public class EventTracker {
    public static void logEvent(String event) {
        Event countEvent = new CountEvent(event);
        // The event name serves as both the key and the value of the event's single attribute.
        countEvent.addKeyValue(event, event);
        JAnalyticsInterface.onEvent(App.getContext(), countEvent);
        Log.e("adfwz", event);
    }

    public static void logEventIfNewUser(String event) {
        if (!PreferenceUtil.getBoolean("newUser", false)) {
            return;
        }
        logEvent(event);
    }
}
