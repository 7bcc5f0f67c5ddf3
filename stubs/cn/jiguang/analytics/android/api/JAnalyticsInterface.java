// Stand-in for the analytics SDK's JAnalyticsInterface: nothing is sent anywhere; events are
// logged and kept in memory so the app's behaviour can be observed.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Analytics entry points. */
public final class JAnalyticsInterface {

    private static final String TAG = "JAnalytics";

    /** Every event passed to onEvent, in order (synchronized list; may be cleared). */
    public static final List<Event> sentEvents = Collections.synchronizedList(new ArrayList<Event>());

    private JAnalyticsInterface() {
    }

    /** Records the event in {@link #sentEvents} and logs it. */
    public static void onEvent(Context context, Event event) {
        sentEvents.add(event);
        Log.i(TAG, "onEvent " + event);
    }
}
