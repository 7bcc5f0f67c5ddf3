package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.application.App;

import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: new-user events go to the analytics on the launch that agreed, and not on later ones. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    static List<String> sent() {
        List<String> ids = new ArrayList<>();
        for (Event e : JAnalyticsInterface.sentEvents) ids.add(e.getEventId());
        return ids;
    }

    @Test
    public void newUserEventsOnlyOnTheAgreeingLaunch() throws Exception {
        Screens.fresh();
        App.k = 0;
        BFYMethod.adFreeForTest = false;
        JAnalyticsInterface.sentEvents.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity splash = Screens.start(launch);
        Screens.click(splash, R.id.tvKnow);
        Activity info = Screens.next(splash);
        Screens.click(info, R.id.tv_pass);
        Screens.next(info);
        assertEquals(1, sent().size());
        assertTrue(sent().contains("006-1.30600.0-new2"));

        JAnalyticsInterface.sentEvents.clear();
        splash = Screens.start(launch);
        info = Screens.next(splash);
        Screens.click(info, R.id.tv_pass);
        Screens.next(info);
        assertEquals(new ArrayList<String>(), sent());
    }
}
