/*
 * onCreate runs a fixed order. onPrepareCreate comes before the platform onCreate. Then the layout
 * is set, ButterKnife binds the views and the immersion bar starts. Only then do the subclass's
 * initView and the initAnylayerShow hook run, so initView can use bound views and the bar.
 * Listeners added through createEventBus are wrapped in EventBusSubscriber objects kept in a list
 * that onDestroy unregisters, and postEventBus is the matching sender.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.diary.core.base.util.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every screen: sets the layout, binds its views, runs initView, and keeps its EventBus
 * listeners until it is destroyed.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * Static, so the double-click guard is shared across all screens and fragments: a tap on one
     * screen right after a tap on another also counts as fast.
     */
    public static long lastClickTime;
    public ImmersionBar mImmersionBar;
    public Unbinder unbinder;
    public List<EventBusSubscriber> subscribers = new ArrayList<>();

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public void onPrepareCreate() {
    }

    public void initAnylayerShow() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can act before the window and its views exist.
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding needs the content view set first; the returned Unbinder is used to clear the
        // fields in onDestroy.
        unbinder = ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        initView(savedInstanceState);
        initAnylayerShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding this activity and delivering events to it
        // after destruction.
        EventBusSubscriber.unregister(subscribers);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Gives the status-bar spacer the height of the status bar.
     */
    public void setStatusHeight(View view) {
        // The view must already have layout params, as it does inside an inflated parent layout,
        // or getLayoutParams returns null.
        view.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        view.requestLayout();
    }

    public void setBarForBlack() {
        mImmersionBar.statusBarDarkFont(true).init();
    }

    public void addScaleTouch(View view) {
        scaleOnTouch(view, 0.9f);
    }

    public void addScaleTouch2(View view) {
        scaleOnTouch(view, 0.95f);
    }

    /**
     * Shrinks the view while it is pressed; the touch still reaches its click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void scaleOnTouch(View view, float scale) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setScaleX(scale);
                v.setScaleY(scale);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            return false;
        });
    }

    /**
     * True for a click that comes within 500 ms of the one before.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Taps at 1000 ms and 1300 ms make the second one fast. The time is stored even for a fast
        // tap, so steady taps 400 ms apart keep returning true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public void createEventBus(OnEventBusListener listener) {
        // Each call adds another subscriber, so registering the same listener twice delivers every
        // event to it twice.
        subscribers.add(EventBusSubscriber.register(listener));
    }

    public static void postEventBus(int code, Object data) {
        // Posts to the default bus. A plain post is not sticky, so only subscribers registered at
        // that moment receive it.
        EventBus.getDefault().post(new EventMessage(code, data));
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage event);
    }

    /**
     * Hands every EventMessage posted on the bus to one listener, on the main thread.
     */
    public static class EventBusSubscriber {
        public OnEventBusListener listener;

        public static EventBusSubscriber register(OnEventBusListener listener) {
            EventBusSubscriber subscriber = new EventBusSubscriber();
            subscriber.listener = listener;
            // EventBus requires the registered class to have a @Subscribe method, which
            // onMessageEvent below supplies.
            EventBus.getDefault().register(subscriber);
            return subscriber;
        }

        public static void unregister(List<EventBusSubscriber> subscribers) {
            for (EventBusSubscriber subscriber : subscribers) {
                EventBus.getDefault().unregister(subscriber);
            }
            // The list is cleared so a second call has nothing left to unregister.
            subscribers.clear();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(EventMessage event) {
            listener.onMessageEvent(event);
        }
    }
}
