/*
 * Drives the animal translate screen through its two long-press buttons, one for a person's voice
 * and one for the animal's, and checks tips, toasts, recorder state and what gets played.
 * Recording runs on the Mic shadow, whose static amplitude and noData flag each test sets.
 * Playback is watched through ShadowMediaPlayer's create listener and media info provider, which
 * log each player and each source. Tests advance Robolectric's clock with take and idle and read
 * results through toast, lastSoundName and lastSpokenText.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.common.RandomPetContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that its System.currentTimeMillis() follows Robolectric's clock.
@Config(shadows = TranslateTest.Mic.class, instrumentedPackages = "com.vr9.cv62.tvl.AnimalTranslateActivity")
public class TranslateTest {
    /**
     * URL prefix that every spoken reply must carry; lastSpokenText cuts the reply text out
     * between it and "&cuid=".
     */
    static final String TTS = "https://ss0.baidu.com/6KAZsjip0QIZ8tyhnq/text2audio?tex=";

    /** The microphone: Robolectric's recorder gives no amplitude of its own. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        /**
         * Static because Robolectric builds the shadow for each recorder itself, so tests set it
         * on the class.
         */
        static int amplitude;
        /** A release right after the press: the recorder has no data, and stop() throws. */
        static boolean noData;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        @Implementation
        @Override
        protected void stop() {
            if (noData) throw new IllegalStateException("stop failed");
            super.stop();
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Sources handed to players, in order, read from the source's dataSource field; the last entry
     * is what the screen played last.
     */
    final List<String> played = new ArrayList<>();
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    /** The next source a player is handed is refused once, as an unreachable one is. */
    boolean refuseNext;

    @Before
    public void setUp() {
        Screens.fresh();
        Mic.amplitude = 5000; // 20*log10(50) = 34 dB, above the 32 dB threshold
        Mic.noData = false;
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (refuseNext) {
                refuseNext = false;
                // Returning null leaves this source without media info, and it is kept out of
                // played.
                return null;
            }
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            // 500 ms long and ready 100 ms after preparing starts, so a player given this source
            // ends about 600 ms later; tests idle 600 ms after a take for that reason.
            return new ShadowMediaPlayer.MediaInfo(500, 100);
        });
    }

    /**
     * Reaches the screen by tapping an animal image on tab two. The tap uses performClick, not
     * Screens.click, so fresh() runs again just before it to zero the fast-click guard.
     */
    AnimalTranslateActivity fromTabTwo(int image) throws Exception {
        MainActivity main = Screens.start(new Intent(app, MainActivity.class));
        Screens.fresh();
        main.tabTwoFragment.getView().findViewById(image).performClick();
        return Screens.next(main);
    }

    AnimalTranslateActivity screen(String animal) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return Screens.start(new Intent(app, AnimalTranslateActivity.class).putExtra("animal", animal));
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Holds the button down for ms, then lets go. */
    static void take(View button, long ms) {
        // performLongClick starts the take and idle moves the clock ms ahead. The ACTION_UP at the
        // current uptime ends the take, and the last idle runs what that release posted. For
        // example, take(button, 500) is refused as too short, while 2000 is kept.
        button.performLongClick();
        idle(ms);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** utilcode's ToastUtils shows its own view; a plain Toast.makeText has only its text. */
    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    String lastSoundName() {
        String source = played.get(played.size() - 1);
        // The source's last path part is read as a resource id and mapped to its entry name, so
        // the sound's name prefix can be checked.
        int id = Integer.parseInt(source.substring(source.lastIndexOf('/') + 1));
        return app.getResources().getResourceEntryName(id);
    }

    String lastSpokenText() {
        String url = played.get(played.size() - 1);
        assertTrue(url, url.startsWith(TTS));
        // The text is returned as it stands in the URL, with no decoding, and compared that way
        // with replies().
        return url.substring(TTS.length(), url.indexOf("&cuid="));
    }

    @Test
    public void personTakeOnDogScreenPlaysDogSound() throws Exception {
        AnimalTranslateActivity act = fromTabTwo(R.id.iv_home_dog);
        assertEquals("狗狗翻译器", act.tv_title.getText().toString());

        // Without the permission this press shows a tip dialog. Screens.find searches the topmost
        // layer first, so it finds the tip's text above the screen.
        act.iv_record_people.performLongClick();
        ShadowLooper.idleMainLooper();
        TextView tip = Screens.find(act, R.id.tvContent);
        assertEquals("录音权限:用于音频的录制翻译", tip.getText().toString());
        Screens.click(act, R.id.tvAllow);
        assertEquals(1033, shadowOf(act).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric does not answer the request itself, so the test grants on the shadow and
        // delivers the result by hand with the same code, 1033.
        act.onRequestPermissionsResult(1033, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});

        act.iv_record_people.performLongClick();
        assertEquals("正在录制", act.tv_tips_people.getText().toString());
        assertTrue(act.tempRecordFile.exists());
        assertEquals(act.tempRecordFile.getAbsolutePath(), shadowOf(act.recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(act.recorder).getState());
        idle(1500);
        act.iv_record_people.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("正在播放", act.tv_tips_people.getText().toString());
        assertTrue(lastSoundName(), lastSoundName().startsWith("dog_"));

        // 600 ms covers the 100 ms preparation and the 500 ms length set in setUp, so playback has
        // finished and the player has reached END.
        idle(600);
        assertEquals("长按录人声", act.tv_tips_people.getText().toString());
        assertTrue(!act.isPlaying);
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    @Test
    public void animalTakeOnCatScreenSpeaksOneReply() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AnimalTranslateActivity act = fromTabTwo(R.id.iv_home_cat);
        assertEquals("猫猫翻译器", act.tv_title.getText().toString());
        assertEquals("长按录猫声", act.tv_tips_animal.getText().toString());
        assertEquals(R.mipmap.icon_translate_cat_bg,
                shadowOf(act.cl_translate_bg.getBackground()).getCreatedFromResId());

        take(act.iv_record_animal, 2000);
        assertEquals("声音翻译中", act.tv_tips_animal.getText().toString());
        assertTrue(replies().contains(lastSpokenText()));

        // 150 ms passes the 100 ms preparation, so the reply is playing; 600 ms more passes its
        // 500 ms length.
        idle(150);
        assertEquals("正在播放", act.tv_tips_animal.getText().toString());
        idle(600);
        assertEquals("长按录猫声", act.tv_tips_animal.getText().toString());

        // The next reply URL is refused, so after 800 ms the screen is back at its idle tip and is
        // not playing.
        refuseNext = true;
        take(act.iv_record_animal, 2000);
        idle(800);
        assertEquals("长按录猫声", act.tv_tips_animal.getText().toString());
        assertTrue(!act.isPlaying);
    }

    @Test
    public void shortSilentOrOfflineTakesAreRefused() throws Exception {
        AnimalTranslateActivity act = screen("dog");

        take(act.iv_record_people, 500);
        assertEquals("时长太短，请重试！", toast());
        assertEquals("长按录人声", act.tv_tips_people.getText().toString());

        Mic.amplitude = 3000; // 29.5 dB
        // Below the loudness threshold nothing is handed to a player, so played stays empty.
        take(act.iv_record_animal, 2000);
        assertEquals("未发现声音，请重试！", toast());
        assertEquals("长按录狗声", act.tv_tips_animal.getText().toString());
        assertTrue(played.isEmpty());

        Mic.amplitude = 5000;
        // noData makes stop() throw. The recorder is captured before take() lets go, and its
        // RELEASED state shows it was still released.
        Mic.noData = true;
        act.iv_record_people.performLongClick();
        MediaRecorder mic = act.recorder;
        take(act.iv_record_people, 0);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the press is refused with a toast before any recorder is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        act.iv_record_people.performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请检查网络状况", toast());
        assertEquals("长按录人声", act.tv_tips_people.getText().toString());
        assertTrue(!act.isRecording && act.recorder == null);
    }

    @Test
    public void catPlaysCatSoundsAndLongAnimalTakeSpeaksTwoReplies() throws Exception {
        AnimalTranslateActivity act = screen("cat");
        // A 1000 ms person take on the cat screen plays a cat sound; idle(600) lets it end before
        // the next take.
        take(act.iv_record_people, 1000);
        assertTrue(lastSoundName(), lastSoundName().startsWith("cat_"));
        idle(600);

        // A 6000 ms animal take speaks two replies run together. The loop tries each reply as a
        // prefix and checks that the rest is a different reply: with replies A and B, text AB
        // passes and text AA does not.
        take(act.iv_record_animal, 6000);
        String text = lastSpokenText();
        Set<String> replies = replies();
        boolean split = false;
        for (String first : replies) {
            String rest = text.startsWith(first) ? text.substring(first.length()) : null;
            split |= rest != null && !rest.equals(first) && replies.contains(rest);
        }
        assertTrue(text, split);
    }

    /** Every reply RandomPetContent knows (22), gathered by asking it often. */
    static Set<String> replies() {
        Set<String> all = new HashSet<>();
        // 2000 draws, with null as the argument, are taken to meet all 22 replies; any other count
        // fails the test.
        for (int i = 0; i < 2000; i++) all.add(RandomPetContent.pickRandomReply(null));
        assertEquals(22, all.size());
        return all;
    }
}
