/*
 * Implements both the ViewPager page-change listener and the ViewPager2 page transformer with
 * empty bodies, so registering it with either widget changes no paging behaviour.
 */
package app.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class PagerListener implements ViewPager.OnPageChangeListener, ViewPager2.PageTransformer {

    public void setEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
