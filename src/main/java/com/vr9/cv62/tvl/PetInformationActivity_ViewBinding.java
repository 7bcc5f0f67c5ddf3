/*
 * Binds a PetInformationActivity's views from the layout under source and sends every click to the
 * activity's single onViewClicked(View) method. The constructor fills eight typed fields on the
 * target and attaches debouncing listeners to eight clickable views. Each clickable view is also
 * kept in its own field so unbind can detach its listener later. unbind clears both the target's
 * fields and the listeners, and may run only once per binding.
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

public class PetInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the guard against being called a
   * second time.
   */
  public PetInformationActivity target;

  /**
   * Kept so unbind can remove the click listener; every other view* field does the same for its
   * own view.
   */
  public View viewSure;

  public View viewHead;

  public View viewEditName;

  public View viewEditSex;

  public View viewEditBirth;

  public View viewEditSoft;

  public View viewEditDate;

  public View viewPass;

  @UiThread
  public PetInformationActivity_ViewBinding(final PetInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_soft = Utils.findRequiredViewAsType(source, R.id.tv_soft, "field 'tv_soft'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // tv_sure is both a field and a click source, so it is looked up once as a plain View, cast
    // for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewSure = view;
    // The debouncing listener drops a click that follows another before the main thread has
    // re-enabled clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit rows have no field on the target; they are looked up only to attach the listener,
    // and the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.cl_edit_name, "method 'onViewClicked'");
    viewEditName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_sex, "method 'onViewClicked'");
    viewEditSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_birth, "method 'onViewClicked'");
    viewEditBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_soft, "method 'onViewClicked'");
    viewEditSoft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_date, "method 'onViewClicked'");
    viewEditDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onViewClicked'");
    viewPass = view;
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
    PetInformationActivity target = this.target;
    // A second call to unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above still trips on a later call even if a step below throws.
    this.target = null;

    target.iv_screen = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_soft = null;
    target.tv_date = null;
    target.tv_sure = null;
    target.iv_head = null;

    // Removing each listener as well as dropping the reference means a view that outlives the
    // activity no longer holds the anonymous listener that captured target.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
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
    viewPass.setOnClickListener(null);
    viewPass = null;
  }
}
