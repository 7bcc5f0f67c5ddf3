/*
 * Binding for EveryDayLongActivity: fills iv_screen and iv_src from source and sends back-button
 * clicks to onViewClicked. unbind may run only once, since afterwards target is null and the
 * instance cannot be reused.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds iv_screen and iv_src and sends back-button clicks to onViewClicked; unbind clears both.
 */
public class EveryDayLongActivity_ViewBinding implements Unbinder {
  public EveryDayLongActivity target;

  public View backView;

  @UiThread
  public EveryDayLongActivity_ViewBinding(final EveryDayLongActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
    // The description string appears in the exception message thrown when the layout has no
    // iv_back.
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
    EveryDayLongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_src = null;

    // With the listener removed, the back button no longer calls into the activity once unbound.
    backView.setOnClickListener(null);
    backView = null;
  }
}
