package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vr9.cv62.tvl.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives screens as a person would: starts the activity an intent names, finds views in the
 * topmost layer (a shown dialog before the screen under it) and clicks them.
 */
public class Screens {

    /**
     * Clears what one test leaves in static state: the fast-click guard, and the EventBus whose
     * subscribers are the screens of that test.
     */
    public static void fresh() {
        BaseActivity.lastClickTime = 0;
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Starts the activity that the given one started last.
     */
    public static <A extends Activity> A next(Activity from) throws ClassNotFoundException {
        return start(Shadows.shadowOf(from).getNextStartedActivity());
    }

    public static <V extends View> V find(Activity activity, int id) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            V view = decor.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /**
     * Clicks the view with this id in the topmost layer that has one, past the fast-click guard.
     */
    public static void click(Activity activity, int id) {
        BaseActivity.lastClickTime = 0;
        find(activity, id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
