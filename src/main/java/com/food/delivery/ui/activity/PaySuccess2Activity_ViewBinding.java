/*
 * Binds PaySuccess2Activity's four text fields and its back-button handler to views under a root
 * view, and releases them in unbind. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class PaySuccess2Activity_ViewBinding implements Unbinder {
  private PaySuccess2Activity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131296293;

  @UiThread
  public PaySuccess2Activity_ViewBinding(PaySuccess2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccess2Activity_ViewBinding(final PaySuccess2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.balanceTV, "field 'balanceTV'", TextView.class);
    target.supplierNameTV = Utils.findRequiredViewAsType(source, R.id.supplierNameTV, "field 'supplierNameTV'", TextView.class);
    target.payTimeTV = Utils.findRequiredViewAsType(source, R.id.payTimeTV, "field 'payTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    view2131296293 = view;
    // The debouncing listener forwards one tap to onViewClicked and filters out rapid repeats.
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
    PaySuccess2Activity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references on the activity so it no longer holds these views.
    target.titleTV = null;
    target.balanceTV = null;
    target.supplierNameTV = null;
    target.payTimeTV = null;

    view2131296293.setOnClickListener(null);
    view2131296293 = null;
  }
}
