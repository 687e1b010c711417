/*
 * Connects PaySuccessActivity's annotated fields to views looked up in a source view, and sends
 * clicks on the back button to onViewClicked. The constructor does every lookup at once. unbind
 * undoes this by nulling the fields and detaching the listener, and it can run only once for each
 * binding.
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

/**
 * 支付成功
 */

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View backRLView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or, in the typed form, if the view is not a
    // TextView; the quoted text names the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.operationTypeTV = Utils.findRequiredViewAsType(source, R.id.operationTypeTV, "field 'operationTypeTV'", TextView.class);
    target.moneyLL = Utils.findRequiredView(source, R.id.moneyLL, "field 'moneyLL'");
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.moneyTV, "field 'moneyTV'", TextView.class);
    target.foodDeliveryTV = Utils.findRequiredViewAsType(source, R.id.foodDeliveryTV, "field 'foodDeliveryTV'", TextView.class);
    target.enterpriseNameLL = Utils.findRequiredView(source, R.id.enterpriseNameLL, "field 'enterpriseNameLL'");
    target.enterpriseNameTV = Utils.findRequiredViewAsType(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'", TextView.class);
    target.payTimeTV = Utils.findRequiredViewAsType(source, R.id.payTimeTV, "field 'payTimeTV'", TextView.class);
    target.noPwdTV = Utils.findRequiredViewAsType(source, R.id.noPwdTV, "field 'noPwdTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener later.
    backRLView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches onViewClicked only once.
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
    PaySuccessActivity target = this.target;
    // target also marks whether the binding is live: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.operationTypeTV = null;
    target.moneyLL = null;
    target.moneyTV = null;
    target.foodDeliveryTV = null;
    target.enterpriseNameLL = null;
    target.enterpriseNameTV = null;
    target.payTimeTV = null;
    target.noPwdTV = null;

    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}
