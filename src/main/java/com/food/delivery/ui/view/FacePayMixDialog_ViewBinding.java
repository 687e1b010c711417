/*
 * Connects FacePayMixDialog's annotated fields and click handler to views in its layout, and
 * releases them on unbind. The constructor looks up each view by id and stores it in the dialog's
 * fields. It also attaches debounced listeners that forward close and confirm clicks to the
 * dialog's onClick. unbind reverses this, and only once.
 */
package com.food.delivery.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class FacePayMixDialog_ViewBinding implements Unbinder {
  private FacePayMixDialog target;

  /**
   * Kept so that unbind can remove the listener from the close view; the next field does the same
   * for the confirm button.
   */
  private View view2131296348;

  private View view2131296522;

  @UiThread
  public FacePayMixDialog_ViewBinding(FacePayMixDialog target) {
    // Uses the dialog window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacePayMixDialog_ViewBinding(final FacePayMixDialog target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if an id is missing from the layout or the view has the
    // wrong type, naming the field or method in the message.
    target.businessNameTV = Utils.findRequiredViewAsType(source, R.id.businessNameTV, "field 'businessNameTV'", TextView.class);
    target.payBusinessTV = Utils.findRequiredViewAsType(source, R.id.payBusinessTV, "field 'payBusinessTV'", TextView.class);
    target.drawBalanceTV = Utils.findRequiredViewAsType(source, R.id.drawBalanceTV, "field 'drawBalanceTV'", TextView.class);
    target.drawBalanceSubTV = Utils.findRequiredViewAsType(source, R.id.drawBalanceSubTV, "field 'drawBalanceSubTV'", TextView.class);
    target.needPayTV = Utils.findRequiredViewAsType(source, R.id.needPayTV, "field 'needPayTV'", TextView.class);
    target.wechatLL = Utils.findRequiredView(source, R.id.wechatLL, "field 'wechatLL'");
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'onClick'");
    view2131296348 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap cannot fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "method 'onClick'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacePayMixDialog target = this.target;
    // A second unbind throws here. Clearing target first marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessNameTV = null;
    target.payBusinessTV = null;
    target.drawBalanceTV = null;
    target.drawBalanceSubTV = null;
    target.needPayTV = null;
    target.wechatLL = null;

    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
