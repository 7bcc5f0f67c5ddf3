/*
 * Connects CatSecretActivity to its layout. It stores the status bar spacer into the target's
 * field and forwards back-button clicks to onViewClicked through a debouncing listener. unbind
 * nulls the field, detaches that listener and clears the target, so calling it twice throws
 * IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CatSecretActivity_ViewBinding implements Unbinder {
  public CatSecretActivity target;

  public View backView;

  @UiThread
  public CatSecretActivity_ViewBinding(final CatSecretActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is not an ImageView.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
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
    CatSecretActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
