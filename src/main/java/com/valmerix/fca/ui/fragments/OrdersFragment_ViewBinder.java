/*
 * Creates the binding for an OrdersFragment by returning a new OrdersFragment_ViewBinding, whose
 * unbind later clears what it set.
 */
package com.valmerix.fca.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrdersFragment_ViewBinder implements ViewBinder<OrdersFragment> {
  @Override
  public Unbinder bind(Finder finder, OrdersFragment target, Object source) {
    return new OrdersFragment_ViewBinding<>(target, finder, source);
  }
}
