package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;

import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainScreenWithThreeTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        splash.getWindow().getDecorView().findViewById(R.id.tvKnow).performClick();
        Activity info = start(Shadows.shadowOf(splash).getNextStartedActivity());
        info.findViewById(R.id.tv_pass).performClick();
        MainActivity main = (MainActivity) start(Shadows.shadowOf(info).getNextStartedActivity());

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) main.mViewPager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof TabTwoFragment);
        assertTrue(adapter.getItem(2) instanceof TabThreeFragment);
        assertTrue(main.homeFragment.isAdded() && main.tabTwoFragment.isAdded() && main.tabThreeFragment.isAdded());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
