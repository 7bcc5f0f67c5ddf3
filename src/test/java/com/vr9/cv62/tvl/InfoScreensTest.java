/*
 * Robolectric tests that walk the third tab of the main screen. Each entry is clicked and the
 * screen it starts is taken and idled. The test then checks that screen's content: a drawable is
 * present, some text appears, or a layout ratio is set. The back arrow must finish the last
 * screen. A second test starts the long-image screen directly with its own size extras. It checks
 * the ratio that screen applies and the 4096 value used when no texture limit is reported.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void setUp() {
        Screens.fresh();
    }

    @Test
    public void everyEntryOfTabThreeOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tv_tab_three);
        // The pager index is zero-based, so the third tab is item 2.
        assertEquals(2, main.mViewPager.getCurrentItem());

        CatBehaviorActivity behavior = open(main, R.id.tv_cat_behavior);
        assertNotNull(behavior.iv_src.getDrawable());
        assertShowsText(open(main, R.id.tv_cat_secret), "猫咪");
        assertShowsText(open(main, R.id.tv_rename), "名");
        assertEquals("Copyright © 示例工作室", ((PrecautionsActivity) open(main, R.id.tv_precautions)).tv_copyright.getText().toString());
        assertEquals("Copyright © 示例工作室", ((ContactUsActivity) open(main, R.id.tv_contact_us)).tv_copyright.getText().toString());

        EveryDayImageContentActivity image = open(main, R.id.tv_every_day_image);
        assertEquals("每日一图", image.tv_title.getText().toString());
        assertTrue(image.tv_text.getText().length() > 0);
        assertNotNull(image.iv_src.getDrawable());

        EveryDayLongActivity longImage = open(main, R.id.tv_every_day_long);
        assertNotNull(longImage.iv_src.getDrawable());
        // dimensionRatio is ConstraintLayout's "width:height" string. Opened from the tab, the
        // screen applies 180:320.
        assertEquals("180:320", ((ConstraintLayout.LayoutParams) longImage.iv_src.getLayoutParams()).dimensionRatio);

        Screens.click(longImage, R.id.iv_back);
        assertTrue(longImage.isFinishing());
    }

    @Test
    public void longImageKeepsTheGivenRatioAndTheTextureLimitFallsBackTo4096() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryDayLongActivity.class)
                .putExtra("width", 1000).putExtra("height", 6000).putExtra("src", R.mipmap.icon_cat_behavior_bg);
        EveryDayLongActivity activity = Robolectric.buildActivity(EveryDayLongActivity.class, intent).setup().get();
        // The ratio is built from the width and height extras exactly as given. It stays 1000:6000
        // and is neither reduced nor clamped.
        assertEquals("1000:6000", ((ConstraintLayout.LayoutParams) activity.iv_src.getLayoutParams()).dimensionRatio);
        assertNotNull(activity.iv_src.getDrawable());
        // No GPU answers here, so the reported limit is 0 and the default stands in.
        assertEquals(4096, activity.getMaxBitmapHeight());
        assertEquals(4096, Robolectric.buildActivity(CatBehaviorActivity.class).setup().get().getMaxTextureSize());
    }

    /**
     * Clicks the entry and takes the screen it started. It then idles the main looper so posted
     * work has run before the caller asserts. The type A is inferred from the assignment, so a
     * wrong screen type fails with ClassCastException there.
     */
    static <A extends Activity> A open(Activity from, int entry) throws ClassNotFoundException {
        Screens.click(from, entry);
        A screen = Screens.next(from);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Passes when the screen has a back view and any TextView under its decor view contains part.
     * The results are OR-ed together, so a single match is enough.
     */
    static void assertShowsText(Activity activity, String part) {
        assertNotNull(activity.findViewById(R.id.iv_back));
        boolean found = false;
        for (TextView view : texts(activity.getWindow().getDecorView())) {
            found |= view.getText().toString().contains(part);
        }
        assertTrue(found);
    }

    /**
     * Depth-first walk that returns every TextView in the tree, root first. A root that is neither
     * a TextView nor a ViewGroup yields an empty list.
     */
    static java.util.List<TextView> texts(android.view.View root) {
        java.util.List<TextView> list = new java.util.ArrayList<>();
        if (root instanceof TextView) list.add((TextView) root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) list.addAll(texts(group.getChildAt(i)));
        }
        return list;
    }
}
