/*
 * Attaches a debouncing click listener to the tip dialog's okBT that calls its onClick, and
 * removes it again on unbind. No fields are assigned, since the dialog declares none with
 * @BindView.
 */
package com.food.delivery.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class NoPwdTipDialog_ViewBinding implements Unbinder {
  private NoPwdTipDialog target;

  private View okBTView;

  @UiThread
  public NoPwdTipDialog_ViewBinding(NoPwdTipDialog target) {
    // Searches for views from the dialog's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoPwdTipDialog_ViewBinding(final NoPwdTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.okBT, "method 'onClick'");
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The guard makes a second unbind throw instead of touching an already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okBTView.setOnClickListener(null);
    okBTView = null;
  }
}
