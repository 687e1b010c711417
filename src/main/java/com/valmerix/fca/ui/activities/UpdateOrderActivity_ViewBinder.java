/*
 * Factory that ButterKnife's bind path uses to create an UpdateOrderActivity_ViewBinding for the
 * given finder, target and source root.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateOrderActivity_ViewBinder implements ViewBinder<UpdateOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateOrderActivity target, Object source) {
    return new UpdateOrderActivity_ViewBinding<>(target, finder, source);
  }
}
