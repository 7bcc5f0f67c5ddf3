/*
 * Binds ModifyActivity's views and its click handler. The constructor looks up each required view
 * in source and fills the seven annotated fields. It wires tv_sure, the five edit rows and iv_back
 * to onViewClicked through debouncing listeners, and keeps its own reference to each clickable
 * view. unbind uses those references to detach the listeners and clear the fields, and it may run
 * only once.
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

public class ModifyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already released.
   */
  private ModifyActivity target;

  private View viewEditName;

  private View viewEditSex;

  private View viewEditBirth;

  private View viewEditSoft;

  private View viewEditDate;

  private View viewSure;

  private View viewBack;

  /**
   * findRequiredView throws when an id is absent from source, so the layout must contain every id
   * looked up here.
   */
  @UiThread
  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_soft = Utils.findRequiredViewAsType(source, R.id.tv_soft, "field 'tv_soft'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // tv_sure is both a field and a click target, so it is found once as a plain View, cast for
    // the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewSure = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap on tv_sure cannot save and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit rows have no field, only a click handler, so only the View is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.cl_edit_name, "method 'onViewClicked'");
    viewEditName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_sex, "method 'onViewClicked'");
    viewEditSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_birth, "method 'onViewClicked'");
    viewEditBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_soft, "method 'onViewClicked'");
    viewEditSoft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_date, "method 'onViewClicked'");
    viewEditDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    ModifyActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity let go of its views after unbinding.
    target.iv_screen = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_soft = null;
    target.tv_date = null;
    target.tv_sure = null;

    // Each listener is detached first, because the anonymous listener holds a reference to target.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewEditName.setOnClickListener(null);
    viewEditName = null;
    viewEditSex.setOnClickListener(null);
    viewEditSex = null;
    viewEditBirth.setOnClickListener(null);
    viewEditBirth = null;
    viewEditSoft.setOnClickListener(null);
    viewEditSoft = null;
    viewEditDate.setOnClickListener(null);
    viewEditDate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
