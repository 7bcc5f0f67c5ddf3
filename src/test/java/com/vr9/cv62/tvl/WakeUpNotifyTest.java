/*
 * Checks the wake-up notifications that come from a config string. ConfiguredApp puts CONTENT,
 * four items, into PreferenceUtil before App.onCreate runs. setUp resets static flags and fixes
 * the clock at NOON. Some tests go through real screens with open and next, where leaving the main
 * screen starts the posting loop; others call NotificationHelper directly. Results are read from
 * the last posted notification through shown and title.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.bean.Pet;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import app.common.NotificationHelper;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Wake-up notifications from the config, the pages their taps open, new-user events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WakeUpNotifyTest.ConfiguredApp.class, instrumentedPackages = "app.common")
public class WakeUpNotifyTest {
    static final long NOON = 1714564800000L; // 2024-05-01 12:00 UTC
    /**
     * Hostnames under .invalid never resolve, so no page is really fetched.
     */
    static final String A = "https://a.pet.invalid/", B = "https://b.pet.invalid/";
    /**
     * A JSON object whose "item" value is a string holding an array of four items, T1 to T4, in
     * the order they are shown; the third has no url and no go.
     */
    static final String CONTENT = "{\"item\":\"[" + item("1", "T1", A, "appBrowser") + ","
            + item("112", "T2", B, "systemBrowser") + "," + item("122", "T3", "", "") + ","
            + item("116", "T4", B, "weChat") + "]\"}";

    /** One entry of the config's "item" array string. */
    static String item(String type, String title, String url, String go) {
        // Each single quote becomes a backslash and a double quote, so the item's quotes stay
        // escaped inside the "item" string.
        return ("{'type':'" + type + "','title':'" + title + "','content':'c','url':'" + url + "','go':'" + go + "'}")
                .replace("'", "\\\"");
    }

    /** The app as started with this config content in place. */
    public static class ConfiguredApp extends App {
        @Override
        public void onCreate() {
            // Reset, with the preferences written, before super.onCreate, which runs last so App
            // starts with this test's content in place.
            NotifyContentDataBean.instance = null;
            PreferenceUtil.init(this);
            PreferenceUtil.put("bfyconfig_wakeupPushContent", CONTENT);
            super.onCreate();
        }
    }

    Context app;
    NotificationManager nm;

    @Before
    public void setUp() {
        Screens.fresh();
        // Static fields outlive a test's application, so each is reset here; adFreeForTest set to
        // false makes isAdFree answer unpaid.
        App.launchRoute = 0;
        BFYMethod.adFreeForTest = false;
        NotificationHelper.manager = null;
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(true);
        // Robolectric's clock starts at 1970-01-01 00:00:00.1; NotificationHelper reads it (instrumented).
        SystemClock.setCurrentTimeMillis(NOON);
    }

    /** Starts the screen an intent names; a screen that finished itself is taken down as the system does. */
    static ActivityController<Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, and idling then runs what it
        // posted.
        ActivityController<Activity> c = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static ActivityController<Activity> next(ActivityController<Activity> from) throws Exception {
        ActivityController<Activity> c = open(shadowOf(from.get()).getNextStartedActivity());
        // A screen that called finish() is then paused, stopped and destroyed, so its teardown
        // callbacks run as they would on a device.
        if (from.get().isFinishing()) from.pause().stop().destroy();
        return c;
    }

    /** A returning user: agreed, one pet stored; the launcher leads to the main screen. */
    ActivityController<Activity> returningLaunch() throws Exception {
        PreferenceUtil.put("agreePrivacy", true);
        Pet pet = new Pet();
        pet.setName("Bo");
        pet.setBirthDate("2020-01-01");
        pet.setHomeDate("2021-01-01");
        // Saved so the launch finds a stored pet, as it would for a returning user.
        pet.save();
        return next(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    Notification shown() {
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    String title() {
        Notification n = shown();
        return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void backgroundSpellPostsNotificationAndItsTapOpensThePage() throws Exception {
        ActivityController<Activity> main = returningLaunch();
        main.pause().stop();
        // Five seconds in the background are enough for the first item, T1, to be posted.
        idle(5);
        assertEquals("T1", title());

        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        // The tap passes through two screens before the UrlActivity for item 1 opens; each is
        // taken down if it finished itself.
        ActivityController<Activity> url = next(next(open(tap)));
        assertTrue(url.get() instanceof UrlActivity);
        WebView web = url.get().findViewById(R.id.webView);
        assertEquals(A, shadowOf(web).getLastLoadedUrl());
        Screens.click(url.get(), R.id.iv_back);
        assertTrue(url.get().isFinishing());
    }

    @Test
    public void loopRunsWhileAwayOnlyAndNotWhenAdFree() throws Exception {
        ActivityController<Activity> main = returningLaunch();
        main.pause().stop();
        // Away only 3 s and then back: 60 s in front post nothing, so the loop stops on return.
        idle(3);
        main.restart().resume();
        idle(60);
        assertNull(title());

        main.pause().stop();
        idle(5);
        assertEquals("T1", title());
        // After T1, 599 s more post nothing and the 600th second posts T2, a ten-minute gap.
        idle(599);
        assertEquals("T1", title());
        idle(1);
        assertEquals("T2", title());

        main.restart().resume();
        // With the no-ads product set and earlier notifications cleared, 1200 s away post nothing.
        BFYMethod.adFreeForTest = true;
        nm.cancelAll();
        main.pause().stop();
        idle(1200);
        assertNull(title());
    }

    @Test
    public void dailyCapAndTenMinuteGap() {
        // A daily cap of two, given as a string as the config holds it.
        PreferenceUtil.put("bfyconfig_wakeupPushMaxNum", "2");
        NotificationHelper.tryPushNotification(app);
        assertEquals("T1", title());
        idle(599);
        NotificationHelper.tryPushNotification(app);
        assertEquals("T1", title());
        idle(1);
        NotificationHelper.tryPushNotification(app);
        assertEquals("T2", title());
        // T1 and T2 used up the cap of 2, so an hour later nothing is posted. The next day T3
        // follows, so the rotation goes on where it stopped rather than at T1.
        idle(3600);
        NotificationHelper.tryPushNotification(app);
        assertEquals("T2", title());
        SystemClock.setCurrentTimeMillis(NOON + TimeUnit.DAYS.toMillis(1));
        NotificationHelper.tryPushNotification(app);
        assertEquals("T3", title());
    }

    @Test
    public void rotationLayoutIconAndTapRouteFollowTheItem() throws Exception {
        int[] layouts = {R.layout.customer_notitfication_layout, R.layout.customer_notitfication_layout2,
                R.layout.customer_notitfication_layout2_small, R.layout.customer_notitfication_layout};
        int[] icons = {R.mipmap.icon_notify_1, R.mipmap.icon_notify_112, R.mipmap.icon_notify_122, R.mipmap.icon_notify_19};
        Class<?>[] routes = {SplashActivity.class, BrowserUrlActivity.class, SplashActivity.class, BrowserUrlActivity.class};
        // Five calls, with i % 4 picking the expected item, so the fifth wraps back to T1 with its
        // layout, icon and tap route.
        for (int i = 0; i < 5; i++) {
            NotificationHelper.showNextNotification(app);
            Notification n = shown();
            assertEquals("T" + (i % 4 + 1), n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(layouts[i % 4], n.contentView.getLayoutId());
            // Applying the RemoteViews into a FrameLayout inflates them, so the icon's drawable
            // resource can be read.
            ImageView icon = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.icon);
            assertEquals(icons[i % 4], shadowOf(icon.getDrawable()).getCreatedFromResId());
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(routes[i % 4].getName(), tap.getComponent().getClassName());
        }

        // The sixth call gives item 2, T2 with go systemBrowser and url B. Its BrowserUrlActivity
        // hands B to an ACTION_VIEW intent and finishes itself.
        NotificationHelper.showNextNotification(app);
        Activity browser = open(shadowOf(shown().contentIntent).getSavedIntent()).get();
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(B, view.getDataString());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void laterLaunchClearsNewUserSoNoNewUserEventIsSent() throws Exception {
        PreferenceUtil.put("newUser", true); // as the first launch's agreement left it
        // Cleared so only events from this launch are counted.
        JAnalyticsInterface.sentEvents.clear();
        assertTrue(returningLaunch().get() instanceof MainActivity);
        assertEquals(0, JAnalyticsInterface.sentEvents.size());
    }
}
