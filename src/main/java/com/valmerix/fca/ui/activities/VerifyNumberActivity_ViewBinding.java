/*
 * Assigns the phone input from VerifyNumberActivity's layout to its phoneEdTxt field and wires
 * clicks on the send view to sendBtn through a debouncing listener. unbind clears the field,
 * removes the listener and drops the target, and throws if called a second time.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class VerifyNumberActivity_ViewBinding<T extends VerifyNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the send listener, since the activity has no field for this
   * view.
   */
  private View sendBtnView;

  public VerifyNumberActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public VerifyNumberActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phoneEdTxt = finder.findRequiredViewAsType(source, R.id.phoneEdTxt, "field 'phoneEdTxt'", EditText.class);
    view = finder.findRequiredView(source, R.id.sendBtn, "method 'sendBtn'");
    this.sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendBtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdTxt = null;

    this.sendBtnView.setOnClickListener(null);
    this.sendBtnView = null;

    this.target = null;
  }
}
