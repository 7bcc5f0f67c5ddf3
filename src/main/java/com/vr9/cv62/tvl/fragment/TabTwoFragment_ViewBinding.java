/*
 * Binds TabTwoFragment's two images from its inflated view and forwards their clicks to
 * onViewClicked. The constructor looks up each required view by id, casts it into the fragment's
 * field, keeps the raw view and attaches a debouncing click listener. unbind reverses this by
 * clearing the fields and listeners, and it can run only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TabTwoFragment_ViewBinding implements Unbinder {
    public TabTwoFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still detach the listeners after it has
     * nulled those fields.
     */
    public View dogView;
    public View catView;

    @UiThread
    public TabTwoFragment_ViewBinding(final TabTwoFragment target, View source) {
        this.target = target;

        // findRequiredView fails with this description if the layout has no view with this id.
        View view = Utils.findRequiredView(source, R.id.iv_home_dog, "field 'iv_home_dog' and method 'onViewClicked'");
        target.iv_home_dog = Utils.castView(view, R.id.iv_home_dog, "field 'iv_home_dog'", ImageView.class);
        dogView = view;
        // Both listeners pass the clicked view on, so onViewClicked can tell dog from cat by its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_cat, "field 'iv_home_cat' and method 'onViewClicked'");
        target.iv_home_cat = Utils.castView(view, R.id.iv_home_cat, "field 'iv_home_cat'", ImageView.class);
        catView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabTwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call reaches the null check above and
        // throws.
        this.target = null;

        target.iv_home_dog = null;
        target.iv_home_cat = null;

        dogView.setOnClickListener(null);
        dogView = null;
        catView.setOnClickListener(null);
        catView = null;
    }
}
