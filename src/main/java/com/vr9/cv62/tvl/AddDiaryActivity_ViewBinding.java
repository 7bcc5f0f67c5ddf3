/*
 * Connects AddDiaryActivity's annotated fields to the views under a given root and sends clicks on
 * nine views to its onViewClicked. The constructor looks each id up in source and stores the view
 * in the matching field. For each clickable view it keeps a reference and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind reverses this by clearing
 * target and every bound field, then removing each stored listener and dropping its reference. A
 * second call throws IllegalStateException because target is already null.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDiaryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    public AddDiaryActivity target;

    /**
     * Views with click listeners are held here only so that unbind can remove those listeners;
     * three of them, cl_activity, tv_save and iv_back, have no field in the activity.
     */
    public View viewTvMood;
    public View viewClActivity;
    public View viewIvCut1;
    public View viewIvWeather;
    public View viewIvCut2;
    public View viewIvCut3;
    public View viewIvAddPhoto;
    public View viewIvBack;
    public View viewTvSave;

    @UiThread
    public AddDiaryActivity_ViewBinding(final AddDiaryActivity target, View source) {
        this.target = target;

        View view;
        // The third argument is the description used in the error message when the view is absent
        // or has the wrong type.
        target.tv_choose_activity = Utils.findRequiredViewAsType(source, R.id.tv_choose_activity, "field 'tv_choose_activity'", TextView.class);
        target.tv_activity_1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_1, "field 'tv_activity_1'", TextView.class);
        target.tv_activity_2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_2, "field 'tv_activity_2'", TextView.class);
        target.tv_activity_3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_3, "field 'tv_activity_3'", TextView.class);
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // A view that is both a field and a click target is fetched once, cast to its type for the
        // field, then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_mood, "field 'tv_mood' and method 'onViewClicked'");
        target.tv_mood = Utils.castView(view, R.id.tv_mood, "field 'tv_mood'", TextView.class);
        viewTvMood = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled, so a rapid double tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.iv_mood = Utils.findRequiredViewAsType(source, R.id.iv_mood, "field 'iv_mood'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_weather, "field 'iv_weather' and method 'onViewClicked'");
        target.iv_weather = Utils.castView(view, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
        viewIvWeather = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_add_photo_1 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo_1, "field 'iv_add_photo_1'", ImageView.class);
        target.iv_add_photo_2 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo_2, "field 'iv_add_photo_2'", ImageView.class);
        target.iv_add_photo_3 = Utils.findRequiredViewAsType(source, R.id.iv_add_photo_3, "field 'iv_add_photo_3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_cut_1, "field 'iv_cut_1' and method 'onViewClicked'");
        target.iv_cut_1 = Utils.castView(view, R.id.iv_cut_1, "field 'iv_cut_1'", ImageView.class);
        viewIvCut1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cut_2, "field 'iv_cut_2' and method 'onViewClicked'");
        target.iv_cut_2 = Utils.castView(view, R.id.iv_cut_2, "field 'iv_cut_2'", ImageView.class);
        viewIvCut2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cut_3, "field 'iv_cut_3' and method 'onViewClicked'");
        target.iv_cut_3 = Utils.castView(view, R.id.iv_cut_3, "field 'iv_cut_3'", ImageView.class);
        viewIvCut3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onViewClicked'");
        target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
        viewIvAddPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        // cl_activity is bound only for its click and has no field.
        view = Utils.findRequiredView(source, R.id.cl_activity, "method 'onViewClicked'");
        viewClActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_save and iv_back, like cl_activity, are bound for their clicks only.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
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
        // target is copied to a local and the field is nulled first, so a repeat call finds null
        // and throws.
        AddDiaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets go of the views the activity held.
        target.tv_choose_activity = null;
        target.tv_activity_1 = null;
        target.tv_activity_2 = null;
        target.tv_activity_3 = null;
        target.iv_screen = null;
        target.tv_mood = null;
        target.iv_mood = null;
        target.iv_weather = null;
        target.iv_add_photo_1 = null;
        target.iv_add_photo_2 = null;
        target.iv_add_photo_3 = null;
        target.iv_cut_1 = null;
        target.iv_cut_2 = null;
        target.iv_cut_3 = null;
        target.iv_add_photo = null;
        target.et_content = null;
        target.et_title = null;
        target.tv_date = null;

        // Each listener is removed before its reference is dropped, so the view no longer calls
        // into the activity.
        viewTvMood.setOnClickListener(null);
        viewTvMood = null;
        viewIvWeather.setOnClickListener(null);
        viewIvWeather = null;
        viewIvCut1.setOnClickListener(null);
        viewIvCut1 = null;
        viewIvCut2.setOnClickListener(null);
        viewIvCut2 = null;
        viewIvCut3.setOnClickListener(null);
        viewIvCut3 = null;
        viewIvAddPhoto.setOnClickListener(null);
        viewIvAddPhoto = null;
        viewClActivity.setOnClickListener(null);
        viewClActivity = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
