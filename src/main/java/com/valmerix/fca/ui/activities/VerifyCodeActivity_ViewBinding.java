/*
 * Looks up the phone number label and the code input in VerifyCodeActivity's layout and assigns
 * them to its fields. It also connects the verify, resend and back views to the handlers of the
 * same names. Views with listeners are kept here so unbind can detach them after clearing the
 * activity's fields. unbind may run only once, because a cleared target makes a second call throw.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class VerifyCodeActivity_ViewBinding<T extends VerifyCodeActivity> implements Unbinder {
  protected T target;

  private View verifyBtnView;

  private View resendBtnView;

  private View backBtnView;

  /**
   * Binds against a View root using Finder.VIEW.
   */
  public VerifyCodeActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * The listeners capture the final target parameter, so each click calls the activity directly;
   * DebouncingOnClickListener ignores a repeat click that arrives before the first is handled, so
   * a double tap on verify runs verifyBtn once.
   */
  public VerifyCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phoneNumberTxtVw = finder.findRequiredViewAsType(source, R.id.phoneNumberTxtVw, "field 'phoneNumberTxtVw'", TextView.class);
    target.otpEdTxt = finder.findRequiredViewAsType(source, R.id.otpEdTxt, "field 'otpEdTxt'", EditText.class);
    view = finder.findRequiredView(source, R.id.verifyBtn, "method 'verifyBtn'");
    this.verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.resendBtn, "method 'resendBtn'");
    this.resendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    this.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  /**
   * Order matters: fields first, then listeners, then target, so a repeated call stops at the null
   * check instead of touching views already cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumberTxtVw = null;
    target.otpEdTxt = null;

    this.verifyBtnView.setOnClickListener(null);
    this.verifyBtnView = null;
    this.resendBtnView.setOnClickListener(null);
    this.resendBtnView = null;
    this.backBtnView.setOnClickListener(null);
    this.backBtnView = null;

    this.target = null;
  }
}
