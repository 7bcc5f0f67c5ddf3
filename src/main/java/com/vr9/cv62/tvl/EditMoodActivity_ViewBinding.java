/*
 * Connects EditMoodActivity's five view fields and its three clickable views to a layout, and
 * disconnects them on unbind. Lookups are required and type-checked. tv_sure and tv_pass are each
 * both a field and a click source, so each is found once and cast, while iv_back is bound only for
 * clicks. All three clicks go through debouncing listeners to onViewClicked, which picks the sure,
 * pass or back branch by view id.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditMoodActivity_ViewBinding implements Unbinder {
    public EditMoodActivity target;

    /**
     * The three click sources are kept only so unbind can remove their listeners; only tv_sure and
     * tv_pass also become activity fields.
     */
    public View sureView;

    public View passView;

    public View backView;

    @UiThread
    public EditMoodActivity_ViewBinding(final EditMoodActivity target, View source) {
        this.target = target;

        View view;
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.rl_mood = Utils.findRequiredViewAsType(source, R.id.rl_mood, "field 'rl_mood'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_mood = Utils.findRequiredViewAsType(source, R.id.iv_mood, "field 'iv_mood'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'onViewClicked'");
        target.tv_pass = Utils.castView(view, R.id.tv_pass, "field 'tv_pass'", TextView.class);
        passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        EditMoodActivity target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.rl_mood = null;
        target.tv_sure = null;
        target.iv_mood = null;
        target.tv_pass = null;

        // Removing the listeners drops the views' references to the activity captured as target.
        sureView.setOnClickListener(null);
        sureView = null;
        passView.setOnClickListener(null);
        passView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
