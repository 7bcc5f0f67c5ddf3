/*
 * Connects AnimalTranslateActivity to its inflated layout. The constructor looks up seven views in
 * source and stores each in the matching public field of the target. It then attaches a click
 * listener to the back button that forwards to onViewClicked. The target and back view are kept so
 * unbind can null every bound field and detach the listener. Because unbind clears the target
 * first, a second call throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnimalTranslateActivity_ViewBinding implements Unbinder {
  public AnimalTranslateActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  public View backView;

  @UiThread
  public AnimalTranslateActivity_ViewBinding(final AnimalTranslateActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the id is absent or the view has
    // another type.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_translate_bg = Utils.findRequiredViewAsType(source, R.id.cl_translate_bg, "field 'cl_translate_bg'", ConstraintLayout.class);
    target.iv_record_people = Utils.findRequiredViewAsType(source, R.id.iv_record_people, "field 'iv_record_people'", ImageView.class);
    target.iv_record_animal = Utils.findRequiredViewAsType(source, R.id.iv_record_animal, "field 'iv_record_animal'", ImageView.class);
    target.tv_tips_people = Utils.findRequiredViewAsType(source, R.id.tv_tips_people, "field 'tv_tips_people'", TextView.class);
    target.tv_tips_animal = Utils.findRequiredViewAsType(source, R.id.tv_tips_animal, "field 'tv_tips_animal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to the activity.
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
    AnimalTranslateActivity target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.tv_title = null;
    target.cl_translate_bg = null;
    target.iv_record_people = null;
    target.iv_record_animal = null;
    target.tv_tips_people = null;
    target.tv_tips_animal = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
