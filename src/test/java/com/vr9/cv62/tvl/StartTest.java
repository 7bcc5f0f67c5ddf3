/*
 * Walks the launcher path as a user would. The launcher screen is started from the package's
 * launch intent, and R.id.tvKnow is clicked there. R.id.tv_pass is clicked on the screen that this
 * starts. The MainActivity that follows is checked for a pager of three tab fragments in order,
 * all attached.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainScreenWithThreeTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Screens.start(launch);
        Screens.click(splash, R.id.tvKnow);
        Activity info = Screens.next(splash);
        Screens.click(info, R.id.tv_pass);
        // Each next() call must follow its click, since it starts whatever the previous screen
        // started last.
        MainActivity main = Screens.next(info);

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) main.mViewPager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof TabTwoFragment);
        assertTrue(adapter.getItem(2) instanceof TabThreeFragment);
        // isAdded shows that the activity attached its fragment fields, not only that the adapter
        // built them.
        assertTrue(main.homeFragment.isAdded() && main.tabTwoFragment.isAdded() && main.tabThreeFragment.isAdded());
    }
}
