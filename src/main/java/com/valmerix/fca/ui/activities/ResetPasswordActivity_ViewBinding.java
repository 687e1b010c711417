/*
 * Binds the reset-password screen's four text fields and its submit button to a
 * ResetPasswordActivity, and releases them again on unbind. The constructor looks up each view by
 * id through the Finder and writes it straight into the target's fields. The submit button's
 * listener calls onSubmitClick on the target. unbind clears the target reference, so it works only
 * once, after binding.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131624150;

  /**
   * Convenience constructor for a plain view tree; it passes Finder.VIEW so every lookup runs
   * against source as a View.
   */
  public ResetPasswordActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public ResetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tokenEdTxt = finder.findRequiredViewAsType(source, R.id.tokenEdTxt, "field 'tokenEdTxt'", EditText.class);
    target.emailEdTxt = finder.findRequiredViewAsType(source, R.id.emailEdTxt, "field 'emailEdTxt'", EditText.class);
    target.passwordEdTxt = finder.findRequiredViewAsType(source, R.id.passwordEdTxt, "field 'passwordEdTxt'", EditText.class);
    target.confirmPasswordEdTxt = finder.findRequiredViewAsType(source, R.id.confirmPasswordEdTxt, "field 'confirmPasswordEdTxt'", EditText.class);
    // The button has no field on the target, so it is kept only in view2131624150, which lets
    // unbind detach its listener later.
    view = finder.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tokenEdTxt = null;
    target.emailEdTxt = null;
    target.passwordEdTxt = null;
    target.confirmPasswordEdTxt = null;

    view2131624150.setOnClickListener(null);
    view2131624150 = null;

    this.target = null;
  }
}
