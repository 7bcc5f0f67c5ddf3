/*
 * Wires DiaryListActivity's annotated view fields and its click handler to views in a layout, and
 * tears them down again. The constructor looks up each required view, failing if one is missing or
 * of the wrong type. Clicks on the add and back views are routed to onViewClicked through
 * debouncing listeners. unbind clears the same fields and listeners and may run only once per
 * binding.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DiaryListActivity_ViewBinding implements Unbinder {
    public DiaryListActivity target;

    /**
     * Kept only so unbind can detach its click listener; the back view is held the same way and is
     * never assigned to an activity field.
     */
    public View addDiaryView;

    public View backView;

    @UiThread
    public DiaryListActivity_ViewBinding(final DiaryListActivity target, View source) {
        this.target = target;

        View view;
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // iv_add_diary is both a bound field and a click source, so it is found once as a plain
        // view and then cast, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_add_diary, "field 'iv_add_diary' and method 'onViewClicked'");
        target.iv_add_diary = Utils.castView(view, R.id.iv_add_diary, "field 'iv_add_diary'", ImageView.class);
        addDiaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.rl_diary = Utils.findRequiredViewAsType(source, R.id.rl_diary, "field 'rl_diary'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryListActivity target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.iv_add_diary = null;
        target.iv_logo = null;
        target.rl_diary = null;

        addDiaryView.setOnClickListener(null);
        addDiaryView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
