/*
 * Binds the orders screen's add button, swipe-refresh container, empty-state text, order list and
 * logout button to OrdersFragment fields, and sends add-button clicks to addbutton. Only the add
 * button gets a listener, so it is the only view kept here for unbind to detach. unbind nulls all
 * five fields and throws if called a second time.
 */
package com.valmerix.fca.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class OrdersFragment_ViewBinding<T extends OrdersFragment> implements Unbinder {
  protected T target;

  private View addBtnView;

  public OrdersFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public OrdersFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing add_btn reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.add_btn, "field 'add_btn' and method 'addbutton'");
    target.add_btn = finder.castView(view, R.id.add_btn, "field 'add_btn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addbutton();
      }
    });
    target.swipeContainer = finder.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.no_ordertxt = finder.findRequiredViewAsType(source, R.id.no_ordertxt, "field 'no_ordertxt'", TextView.class);
    target.order_list = finder.findRequiredViewAsType(source, R.id.order_list, "field 'order_list'", RecyclerView.class);
    // logoutBtn is bound as a field only; no click handler is attached to it here.
    target.logoutBtn = finder.findRequiredViewAsType(source, R.id.logoutBtn, "field 'logoutBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_btn = null;
    target.swipeContainer = null;
    target.no_ordertxt = null;
    target.order_list = null;
    target.logoutBtn = null;

    // Detaching the listener drops its reference to the fragment before the stored view itself is
    // released.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    this.target = null;
  }
}
