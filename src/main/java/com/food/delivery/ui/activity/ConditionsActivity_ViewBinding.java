/*
 * Wires a ConditionsActivity's views to its fields and sends clicks on six views to its onOkClick
 * method, then undoes both in unbind. The one-argument constructor passes the window's decor view
 * as the search root. The two-argument constructor looks up, casts and assigns each view, and
 * keeps every clickable view in a field so unbind can later detach its listener. unbind may run
 * only once, because it clears target and a second call finds it null and throws.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class ConditionsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are
   * already gone.
   */
  private ConditionsActivity target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener, including backRL and
   * okBT, which have no field in the activity.
   */
  private View view2131296586;

  private View view2131296382;

  private View view2131296526;

  private View view2131296672;

  private View view2131296293;

  private View view2131296522;

  @UiThread
  public ConditionsActivity_ViewBinding(ConditionsActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionsActivity_ViewBinding(final ConditionsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field description rather than leaving a field null
    // when the id is absent or the view has another type.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.userNameET = Utils.findRequiredViewAsType(source, R.id.userNameET, "field 'userNameET'", EditText.class);
    target.userTelET = Utils.findRequiredViewAsType(source, R.id.userTelET, "field 'userTelET'", EditText.class);
    // The view is looked up once as a plain View, then cast for the field and reused as the click
    // source.
    view = Utils.findRequiredView(source, R.id.refundTV, "field 'refundTV' and method 'onOkClick'");
    target.refundTV = Utils.castView(view, R.id.refundTV, "field 'refundTV'", TextView.class);
    view2131296586 = view;
    // All six listeners call the same onOkClick, which must tell them apart by the view passed in;
    // the debouncing base class drops clicks that follow another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deliveryTV, "field 'deliveryTV' and method 'onOkClick'");
    target.deliveryTV = Utils.castView(view, R.id.deliveryTV, "field 'deliveryTV'", TextView.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openTimeTV, "field 'openTimeTV' and method 'onOkClick'");
    target.openTimeTV = Utils.castView(view, R.id.openTimeTV, "field 'openTimeTV'", TextView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tillTimeTV, "field 'tillTimeTV' and method 'onOkClick'");
    target.tillTimeTV = Utils.castView(view, R.id.tillTimeTV, "field 'tillTimeTV'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    // backRL is bound only for its click, so it is stored here but never assigned into the
    // activity.
    view2131296293 = Utils.findRequiredView(source, R.id.backRL, "method 'onOkClick'");
    view2131296293.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view2131296522 = Utils.findRequiredView(source, R.id.okBT, "method 'onOkClick'");
    view2131296522.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call hit the check above.
    this.target = null;

    target.titleTV = null;
    target.userNameET = null;
    target.userTelET = null;
    target.refundTV = null;
    target.deliveryTV = null;
    target.openTimeTV = null;
    target.tillTimeTV = null;

    // Removing each listener drops the anonymous classes that hold the final target reference.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
