/*
 * Robolectric walkthrough on a 360x640 dp xhdpi screen with native graphics, so views really
 * render into bitmaps. Each screen is started from the intent the previous one launched and
 * pressed through with Screens helpers. shot captures it after the main looper has been drained.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start: runs the launcher from the manifest, agrees, enters a first pet and opens
 * the three tabs, writing a PNG of each screen to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Uses the launch intent the package manager resolves from the manifest, so a change of
        // launcher activity is picked up without editing the test.
        Activity splash = Screens.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shot(splash, "1-privacy");
        Screens.click(splash, R.id.tvKnow);
        // getNextStartedActivity gives the intent the splash started after tvKnow, or null if that
        // tap launched nothing.
        Activity info = Screens.start(Shadows.shadowOf(splash).getNextStartedActivity());
        shot(info, "2-first-pet");
        Screens.click(info, R.id.cl_edit_name);
        ((EditText) Screens.find(info, R.id.et_name)).setText("豆豆");
        Screens.click(info, R.id.tv_sure);
        // Each row opens a dialog that is saved under its resource entry name, for example
        // 3-dialog-cl_edit_sex, and then confirmed with tv_sure.
        for (int row : new int[]{R.id.cl_edit_sex, R.id.cl_edit_birth, R.id.cl_edit_soft, R.id.cl_edit_date}) {
            Screens.click(info, row);
            shot(info, "3-dialog-" + info.getResources().getResourceEntryName(row));
            Screens.click(info, R.id.tv_sure);
        }
        shot(info, "4-pet-filled");
        Screens.click(info, R.id.tv_sure);
        MainActivity main = (MainActivity) Screens.start(Shadows.shadowOf(info).getNextStartedActivity());
        String[] tabs = {"5-tab-one", "6-tab-two", "7-tab-three"};
        for (int i = 0; i < tabs.length; i++) {
            // false skips the smooth scroll, so the page is already in place when the looper is
            // idled and the screen is drawn.
            main.mViewPager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            shot(main, tabs[i]);
        }
    }

    static void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Draining first lets pending layout and posted work finish, so the bitmap shows the
        // settled screen.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshots.dir system property overrides the output folder.
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
