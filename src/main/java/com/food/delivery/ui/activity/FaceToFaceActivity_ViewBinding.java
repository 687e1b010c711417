/*
 * Connects FaceToFaceActivity's bound fields and handlers to the views under a source view, and
 * undoes all of it in unbind. balanceET gets a TextWatcher that forwards afterTextChanged to the
 * activity. payBT and switchNoPwdIV are routed to onClick and backRL to onViewClicked, each
 * through a DebouncingOnClickListener. Each view that has a listener is kept in a field so that
 * unbind can detach it, and target is cleared so that a second unbind throws.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class FaceToFaceActivity_ViewBinding implements Unbinder {
  private FaceToFaceActivity target;

  private View view2131296293;

  private TextWatcher view2131296295TextWatcher;

  private View view2131296295;

  private View view2131296656;

  private View view2131296543;

  @UiThread
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target) {
    // Searches from the window's decor view, so the content view must already be set. Otherwise
    // each required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceToFaceActivity_ViewBinding(final FaceToFaceActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
    target.supplierNameTV = Utils.findRequiredViewAsType(source, R.id.supplierNameTV, "field 'supplierNameTV'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", TextView.class);
    // balanceET is looked up once and serves as both the field and the watcher's host; the message
    // names both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.balanceET, "field 'balanceET' and method 'afterTextChanged'");
    target.balanceET = Utils.castView(view, R.id.balanceET, "field 'balanceET'", EditText.class);
    view2131296295 = view;
    // Only afterTextChanged forwards to the activity, where the two-decimal limit is applied; the
    // other two callbacks are left empty.
    view2131296295TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296295TextWatcher);
    target.switchNoPwdOuterLL = Utils.findRequiredView(source, R.id.switchNoPwdOuterLL, "field 'switchNoPwdOuterLL'");
    view = Utils.findRequiredView(source, R.id.switchNoPwdIV, "field 'switchNoPwdIV' and method 'onClick'");
    target.switchNoPwdIV = Utils.castView(view, R.id.switchNoPwdIV, "field 'switchNoPwdIV'", ImageView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", TextView.class);
    // payBT and backRL have handlers but no field in the activity, so only the view is kept here,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.payBT, "method 'onClick'");
    view2131296543 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which helps keep a quick double tap on payBT from sending two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    view2131296293 = view;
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
    FaceToFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that the null check above throws on any later call.
    this.target = null;

    target.titleTV = null;
    target.logoIV = null;
    target.supplierNameTV = null;
    target.addressTV = null;
    target.balanceET = null;
    target.switchNoPwdOuterLL = null;
    target.switchNoPwdIV = null;
    target.tipsTV = null;

    ((TextView) view2131296295).removeTextChangedListener(view2131296295TextWatcher);
    view2131296295TextWatcher = null;
    view2131296295 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
  }
}
