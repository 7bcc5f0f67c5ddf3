/*
 * Connects EditWeatherActivity's annotated fields and click handler to views in the inflated
 * layout. The constructor finds each view by id and casts it where the field needs a type. It
 * attaches a DebouncingOnClickListener that forwards to onViewClicked for tv_sure, tv_pass and
 * iv_back. unbind reverses all of this exactly once. The required-view lookups throw if an id is
 * absent from the layout.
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

public class EditWeatherActivity_ViewBinding implements Unbinder {
  public EditWeatherActivity target;

  /**
   * Kept here so unbind can detach listeners even after the matching target fields have been
   * nulled.
   */
  public View sureView;

  public View passView;

  public View backView;

  @UiThread
  public EditWeatherActivity_ViewBinding(final EditWeatherActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.rl_weather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'rl_weather'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'onViewClicked'");
    target.tv_pass = Utils.castView(view, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back has a click handler but no field, so it is located and not cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWeatherActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.rl_weather = null;
    target.tv_sure = null;
    target.tv_pass = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    sureView.setOnClickListener(null);
    sureView = null;
    passView.setOnClickListener(null);
    passView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
