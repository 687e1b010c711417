/*
 * Binds PwdDialog's four view fields by id, and attaches debouncing click listeners to the confirm
 * and close views that call onOkClick and onCloseClick. unbind clears the fields and listeners,
 * and throws if it is called a second time.
 */
package com.food.delivery.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class PwdDialog_ViewBinding implements Unbinder {
  private PwdDialog target;

  private View okBTView;
  private View ivCloseView;

  @UiThread
  public PwdDialog_ViewBinding(PwdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdDialog_ViewBinding(final PwdDialog target, View source) {
    this.target = target;

    View view;
    target.okBT = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'okBT'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
    // Each lookup throws if its id is absent from the layout, naming the field in the message.
    target.mEdPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'mEdPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okBT, "method 'onOkClick'");
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    PwdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBT = null;
    target.mTvPrice = null;
    target.mTvErrorMsg = null;
    target.mEdPwd = null;

    // Detaching the listeners stops late clicks from reaching the unbound dialog.
    okBTView.setOnClickListener(null);
    okBTView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
