/*
 * Binds a DataDetailActivity's views to its fields with Butterknife and routes back-button clicks
 * to its onClick. The constructor looks up each required view under a source view, by default the
 * window's decor view, and stores it on the activity. unbind later nulls those fields and removes
 * the click listener. The constructor must run before unbind, and unbind may run only once.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class DataDetailActivity_ViewBinding implements Unbinder {
  private DataDetailActivity target;

  /**
   * Holds the back button view so unbind can remove the listener set on it.
   */
  private View view2131296293;

  @UiThread
  public DataDetailActivity_ViewBinding(DataDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataDetailActivity_ViewBinding(final DataDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has a different type, so the
    // layout must contain all eight views.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.createTimeTV = Utils.findRequiredViewAsType(source, R.id.createTimeTV, "field 'createTimeTV'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.userTelTV = Utils.findRequiredViewAsType(source, R.id.userTelTV, "field 'userTelTV'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", TextView.class);
    target.payInfoTV = Utils.findRequiredViewAsType(source, R.id.payInfoTV, "field 'payInfoTV'", TextView.class);
    target.payStatusTV = Utils.findRequiredViewAsType(source, R.id.payStatusTV, "field 'payStatusTV'", TextView.class);
    target.orderGoodsLL = Utils.findRequiredViewAsType(source, R.id.orderGoodsLL, "field 'orderGoodsLL'", LinearLayout.class);
    // Fetched as a plain View because only its click is needed, not a typed field.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    view2131296293 = view;
    // The debouncing wrapper drops taps that follow each other too quickly before forwarding to
    // the activity's onClick.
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
    DataDetailActivity target = this.target;
    // Nulling target right after this check makes the binding single-use: a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.createTimeTV = null;
    target.userNameTV = null;
    target.userTelTV = null;
    target.addressTV = null;
    target.payInfoTV = null;
    target.payStatusTV = null;
    target.orderGoodsLL = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
  }
}
