/*
 * Hosts three tab fragments in a ViewPager driven by three tab labels, and handles launch-time
 * routing. initView first flags whether a newer version exists. It then shows a full-screen ad on
 * a normal start, or opens a stored URL when App.launchRoute is 1. Next it registers event bus
 * handlers and builds the pager. notifyRunnable repeats every 40 seconds once an event of type 3
 * starts it; type 2 and onDestroy stop it. The notification permission check runs once, 300 ms
 * after initAnylayerShow. The back key needs two presses within 2 seconds to close.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

import app.util.AppNameProvider;
import app.diary.adapter.MainPagerAdapter;
import app.common.PetUtil;
import app.common.PetDialogs;
import app.common.EventTracker;
import app.common.NotificationHelper;
import app.diary.core.base.util.event.EventMessage;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_tab_one)
    public TextView tv_tab_one;
    @BindView(R.id.tv_tab_two)
    public TextView tv_tab_two;
    @BindView(R.id.tv_tab_three)
    public TextView tv_tab_three;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    public FragmentManager fragmentManager;
    /**
     * Created with the activity and added by createFragmentList in this order, so pager pages 0 to
     * 2 match the tab indices used in onViewClicked and updateTabStyle.
     */
    public final HomeFragment homeFragment = new HomeFragment();
    public final TabTwoFragment tabTwoFragment = new TabTwoFragment();
    public final TabThreeFragment tabThreeFragment = new TabThreeFragment();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, so the first back press always shows the prompt: current time minus 0 exceeds
     * 2000.
     */
    public long lastBackPressTime; // 上次按下返回键的时间

    @OnClick({R.id.tv_tab_one, R.id.tv_tab_two, R.id.tv_tab_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_one:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_two:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab_three:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // notifyChecked turns any repeat of this delayed call into a no-op.
        new Handler().postDelayed(this::checkNotificationPermission,300);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        // parseInt throws NumberFormatException if the config value is not a decimal integer. For
        // example, a configured "12" against version code 10 sets hasUpdate to true.
        App.hasUpdate= Integer.parseInt(BFYConfig.getUpdateVersion()) > AppNameProvider.getAppVersionCode();
        handleLaunchIntent();
        initEventBus();
        initViewPager();
    }

    public Handler handler = new Handler();
    /**
     * Each run reschedules itself 40 000 ms later, so the loop continues until removeCallbacks.
     * Its first run is posted 5000 ms after a type 3 event.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("hhc", "发送通知");
            NotificationHelper.tryPushNotification(MainActivity.this);
            handler.postDelayed(notifyRunnable, 40000);
        }
    };

    /**
     * App.launchRoute is reset to 0 after it is handled, so a later pass through initView takes the
     * normal branch.
     */
    public final void handleLaunchIntent() {
        // Only routes 0 and 1 act; any other value does nothing but is still reset to 0 below.
        if (App.launchRoute == 0) {
            Log.e("hhc", "用户正常启动进入");
            showFullScreenAd();
        } else if (App.launchRoute == 1) {
            Log.e("hhc", "用户点击通知进入");
            openUrl(PreferenceUtil.getString("notifyUrl", ""));
        }
        App.launchRoute = 0;
    }

    public final void openUrl(String url) {
        if (isFinishing()){
            return;
        }
        // The "" default stands for "nothing stored". The URL reaches UrlActivity through the
        // "myUrl" preference, not an intent extra.
        if (!url.equals("")) {
            PreferenceUtil.put("myUrl", url);
            startActivity(new Intent(this, UrlActivity.class));
        }
    }

    public boolean notifyChecked = false;

    /**
     * 检查通知权限
     */
    public final void checkNotificationPermission() {
        // Limits the check to once per activity instance.
        if (notifyChecked) {
            return;
        }
        notifyChecked = true;
        // Defaults to true. It is written false before the dialog shows, so later launches skip
        // the dialog unless something sets the preference back to true.
        if (PreferenceUtil.getBoolean("allowNotify", true)) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                PreferenceUtil.put("allowNotify", false);
                PetDialogs.showNotificationDialog(this);
            }
        }
    }

    public final void showFullScreenAd() {
        // Ad-free users see no ad; the close and error callbacks do nothing.
        if (!PetUtil.isAdFree()) {
            EventTracker.logEventIfNewUser("006-1.30600.0-new2");
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {

                @Override
                public void OnClose() {
                }

                @Override
                public void error(boolean isSuccess, String errStr, int errCode) {
                }

                @Override
                public void onRewardSuccessShow() {
                    EventTracker.logEventIfNewUser("007-1.30600.0-new3");
                }
            });
        }
    }

    public final void initViewPager() {
        fragments = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three fragments alive whichever page is selected.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Tab styling follows both swipes and tab clicks, since both change the selected page.
        // setCurrentItem(0) runs before this listener is attached, so updateTabStyle is not called
        // for the initial page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(tabTwoFragment);
        fragmentList.add(tabThreeFragment);
        return fragmentList;
    }

    public final void updateTabStyle(int position) {
        // The selected tab gets white text on the rounded blue drawable; the others get blue text
        // on bg_none.
        tv_tab_one.setTextColor(position == 0 ? Color.WHITE : 0xFF0426DA);
        tv_tab_two.setTextColor(position == 1 ? Color.WHITE : 0xFF0426DA);
        tv_tab_three.setTextColor(position == 2 ? Color.WHITE : 0xFF0426DA);
        tv_tab_one.setBackgroundResource(position == 0 ? R.drawable.bg_0426da_16 : R.drawable.bg_none);
        tv_tab_two.setBackgroundResource(position == 1 ? R.drawable.bg_0426da_16 : R.drawable.bg_none);
        tv_tab_three.setBackgroundResource(position == 2 ? R.drawable.bg_0426da_16 : R.drawable.bg_none);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the notification loop so it does not keep posting after the activity is
            // destroyed.
            handler.removeCallbacks(notifyRunnable);
        }
    }


    public final void initEventBus() {
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage event) {
                if (event.getType() == 2) {
                    if (handler != null) {
                        handler.removeCallbacks(notifyRunnable);
                    }
                } else if (event.getType() == 3) {
                    if (handler != null) {
                        // Removing first leaves at most one pending instance. Ad-free users do not
                        // get the loop restarted.
                        handler.removeCallbacks(notifyRunnable);//防止生成两个任务队列
                        if (!PetUtil.isAdFree()){
                            handler.postDelayed(notifyRunnable, 5000);
                        }

                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10 000 and 11 500 ms close the activity; at 10 000 and 12 500 ms the
            // second press shows the prompt again and becomes the new reference time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 第一次按下返回键或超过2秒未按下返回键，显示提示信息
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 2秒内再次按下返回键，退出程序
                PetUtil.showToast(this, "finish");
                finish();
            }
            // Returning true consumes the back key, so the default handling in super does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
