/*
 * Robolectric tests of the launch path and the main screen. They cover the privacy dialog on the
 * splash screen, where a new or returning user is sent, and the hidden tap sequence on the dialog
 * title. They also cover tab styling, the one-time notification prompt and the double-back exit.
 * Each launch goes through the package's launcher intent. Several checks read static state, so
 * setUp clears the recorded analytics events and the PrivacyDialogs tap counters, and the ad-free
 * flag is restored in finally. Time-window checks are moved forward by subtracting from the stored
 * last-press times instead of waiting.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.bean.Pet;

import app.common.PrivacyDialogs;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.fresh();
        // Events left over from earlier tests would make the contains checks on event ids pass or
        // fail by accident.
        JAnalyticsInterface.sentEvents.clear();
        // Zeroing both fields makes the tap run start empty, so the first tap is not judged
        // against an earlier test's tap.
        PrivacyDialogs.clickCount = 0;
        PrivacyDialogs.lastClickTime = 0;
    }

    /**
     * Uses the same intent the launcher would, so the test enters through whatever activity the
     * manifest marks as the entry.
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return Screens.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void firstLaunchAgreesThenEntersTheFirstPetAndReachesTheMainScreen() throws Exception {
        Activity splash = launch();
        TextView content = Screens.find(splash, R.id.tvContent);
        assertTrue(content.getText().toString().contains("感谢您使用宠物日记"));
        // The dialog text must carry exactly two clickable links. Clicking the second one has to
        // start an ACTION_VIEW intent.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());

        Screens.click(splash, R.id.tvKnow);
        assertTrue(splash.isFinishing());
        Activity info = Screens.next(splash);
        assertEquals(PetInformationActivity.class, info.getClass());
        // The getIntExtra default is 0, so a missing extra fails this check just as a wrong value
        // would.
        assertEquals(1, info.getIntent().getIntExtra("from", 0));
        // Skipping the pet entry still reaches the main screen, and the newUser preference is
        // stored as true.
        Screens.click(info, R.id.tv_pass);
        assertEquals(MainActivity.class, Screens.next(info).getClass());
        assertTrue(PreferenceUtil.getBoolean("newUser", false));
        // A normal start goes to the full-screen ad, which the ad stand-in leaves unshown.
        assertTrue(sentEvents().contains("006-1.30600.0-new2"));
    }

    @Test
    public void noAdAndNoAdEventWhenAdFree() {
        PreferenceUtil.put("newUser", true);
        BFYMethod.adFreeForTest = true;
        // try/finally makes sure a failure during setup cannot leave the static flag on for later
        // tests.
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } finally {
            BFYMethod.adFreeForTest = false;
        }
        assertFalse(sentEvents().contains("006-1.30600.0-new2"));
    }

    /**
     * Collects the ids of every event the analytics class recorded, in the order they were sent.
     */
    static java.util.List<String> sentEvents() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Event event : JAnalyticsInterface.sentEvents) {
            ids.add(event.getEventId());
        }
        return ids;
    }

    @Test
    public void laterLaunchWithAPetGoesStraightToTheMainScreen() throws Exception {
        PreferenceUtil.put("agreePrivacy", true);
        Pet pet = new Pet();
        pet.setName("豆豆");
        pet.setHomeDate("2026-01-01");
        pet.save();
        Activity splash = launch();
        assertNull(Screens.find(splash, R.id.tvKnow));
        assertEquals(MainActivity.class, Screens.next(splash).getClass());
        // With privacy already agreed and one saved pet, no dialog is shown (tvKnow is absent).
        // newUser reads false even though the default passed is true, so false was actually
        // stored.
        assertFalse(PreferenceUtil.getBoolean("newUser", true));
    }

    @Test
    public void refusingTwiceLeavesAndAgreeingTheSecondTimeGoesOn() throws Exception {
        Activity splash = launch();
        Screens.click(splash, R.id.tvRefuse);
        // The first refusal keeps the dialog open and swaps its text for a second prompt. Only the
        // second refusal finishes the splash.
        assertTrue(((TextView) Screens.find(splash, R.id.tvContent)).getText().toString().startsWith("需同意"));
        Screens.click(splash, R.id.tvRefuse);
        assertTrue(splash.isFinishing());

        Activity again = launch();
        // On a fresh launch, agreeing after a single refusal still goes on to the pet info screen.
        Screens.click(again, R.id.tvRefuse);
        Screens.click(again, R.id.tvKnow);
        assertEquals(PetInformationActivity.class, Screens.next(again).getClass());
    }

    @Test
    public void sixQuickTapsOnTheTitleOpenTheAppInfo() throws Exception {
        Activity splash = launch();
        // Five quick taps alone do not open the app info.
        for (int i = 0; i < 5; i++) {
            Screens.find(splash, R.id.tvTipTitle).performClick();
        }
        assertNull(Screens.find(splash, R.id.tv_demo_version));
        // The app reads the wall clock: a pause of half a second before the next tap.
        PrivacyDialogs.lastClickTime -= 500;
        for (int i = 0; i < 5; i++) {
            Screens.find(splash, R.id.tvTipTitle).performClick();
        }
        assertNull(Screens.find(splash, R.id.tv_demo_version));
        Screens.find(splash, R.id.tvTipTitle).performClick();
        assertNotNull(Screens.find(splash, R.id.tv_demo_version));
    }

    @Test
    public void tabsSwitchThePagerAndTheStyleFollowsSwipes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tv_tab_two);
        assertEquals(1, main.mViewPager.getCurrentItem());
        // The selected tab's text is white and the others are 0xFF0426DA, an opaque ARGB colour.
        assertEquals(Color.WHITE, main.tv_tab_two.getCurrentTextColor());
        assertEquals(0xFF0426DA, main.tv_tab_one.getCurrentTextColor());
        // Setting the pager item directly, as a swipe would, must restyle the tabs through the
        // page-change path and not only through tab clicks.
        main.mViewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.WHITE, main.tv_tab_three.getCurrentTextColor());
        assertEquals(0xFF0426DA, main.tv_tab_two.getCurrentTextColor());
    }

    @Test
    public void notificationPromptShowsOnceEverAndOpensTheSettings() {
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With notifications disabled the prompt appears. Idling 300 ms lets its delayed showing
        // run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Screens.click(main, R.id.btn_update);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(Screens.find(main, R.id.btn_update));

        // A second main screen shows no prompt, so the "already shown" mark outlives the first
        // activity.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(Screens.find(later, R.id.btn_update));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        // The first back press only shows the press-again toast.
        assertEquals(main.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        // The app reads the wall clock: the first press was 2.1 s ago.
        main.lastBackPressTime -= 2100;
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Sends a full down and up back-key pair, then idles the looper so anything posted while
     * handling the key has run.
     */
    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
