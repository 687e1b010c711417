/*
 * Butter Knife binding that fills CouriesListActivity's view fields by id and attaches debounced
 * click listeners that call onSubmitBtn and onBackClick. The two-argument constructor looks views
 * up through Finder.VIEW. unbind clears those fields, removes both listeners and drops the target,
 * so it can run only once.
 */
package com.valmerix.fca.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class CouriesListActivity_ViewBinding<T extends CouriesListActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  private View backBtnView;

  public CouriesListActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public CouriesListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout; the quoted string only
    // labels that error.
    target.courierRecyclerView = finder.findRequiredViewAsType(source, R.id.courierRecyclerView, "field 'courierRecyclerView'", RecyclerView.class);
    target.no_couriertxt = finder.findRequiredViewAsType(source, R.id.no_couriertxt, "field 'no_couriertxt'", TextView.class);
    target.sortLayout = finder.findRequiredViewAsType(source, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
    target.locationLayout = finder.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitBtn'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    // Kept so unbind can detach the listener; backBtnView is kept for the same reason.
    submitBtnView = view;
    // Debounced listener, so a rapid repeat click does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtn();
      }
    });
    target.locationTxtVw = finder.findRequiredViewAsType(source, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courierRecyclerView = null;
    target.no_couriertxt = null;
    target.sortLayout = null;
    target.locationLayout = null;
    target.submitBtn = null;
    target.locationTxtVw = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
