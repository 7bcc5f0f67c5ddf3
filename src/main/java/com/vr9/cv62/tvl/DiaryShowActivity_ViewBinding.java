/*
 * Binds DiaryShowActivity's fourteen view fields and its two click targets to a layout, and
 * releases them again. Each field is resolved with a required, type-checked lookup, so a missing
 * id or wrong view class fails at bind time rather than on first use. The edit and back views get
 * debouncing listeners that forward to onViewClicked. unbind nulls every field and detaches both
 * listeners, and it may be called only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.round.RoundImageView;

public class DiaryShowActivity_ViewBinding implements Unbinder {
    public DiaryShowActivity target;

    /**
     * The edit view has no activity field; it is held here only so unbind can remove its listener.
     * The back view below is kept the same way.
     */
    public View editView;

    public View backView;

    @UiThread
    public DiaryShowActivity_ViewBinding(final DiaryShowActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error message if the lookup fails, naming the field
        // that could not be bound.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_mood = Utils.findRequiredViewAsType(source, R.id.iv_mood, "field 'iv_mood'", ImageView.class);
        target.tv_mood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'tv_mood'", TextView.class);
        target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
        target.tv_choose_activity = Utils.findRequiredViewAsType(source, R.id.tv_choose_activity, "field 'tv_choose_activity'", TextView.class);
        target.tv_activity_1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_1, "field 'tv_activity_1'", TextView.class);
        target.tv_activity_2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_2, "field 'tv_activity_2'", TextView.class);
        target.tv_activity_3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_3, "field 'tv_activity_3'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        // The photo slots must be RoundImageView in the layout; a plain ImageView with that id
        // would fail the type check.
        target.iv_add_photo_1 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo_1, "field 'iv_add_photo_1'", RoundImageView.class);
        target.iv_add_photo_2 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo_2, "field 'iv_add_photo_2'", RoundImageView.class);
        target.iv_add_photo_3 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo_3, "field 'iv_add_photo_3'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        editView = view;
        // The debouncing listener drops a click that follows too closely on an earlier one, so a
        // quick double tap on edit reaches onViewClicked only once.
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
        DiaryShowActivity target = this.target;
        // Clearing target before anything else makes a second unbind fail here instead of touching
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.tv_date = null;
        target.iv_mood = null;
        target.tv_mood = null;
        target.iv_weather = null;
        target.tv_choose_activity = null;
        target.tv_activity_1 = null;
        target.tv_activity_2 = null;
        target.tv_activity_3 = null;
        target.tv_title = null;
        target.tv_content = null;
        target.iv_add_photo_1 = null;
        target.iv_add_photo_2 = null;
        target.iv_add_photo_3 = null;

        // Detaching the listeners removes the views' hold on the activity, which each listener
        // captured as target.
        editView.setOnClickListener(null);
        editView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
