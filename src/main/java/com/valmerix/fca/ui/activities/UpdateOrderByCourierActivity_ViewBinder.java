/*
 * Factory that ButterKnife's bind path uses to build an UpdateOrderByCourierActivity_ViewBinding
 * from a finder, target and source root.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateOrderByCourierActivity_ViewBinder implements ViewBinder<UpdateOrderByCourierActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateOrderByCourierActivity target, Object source) {
    return new UpdateOrderByCourierActivity_ViewBinding<>(target, finder, source);
  }
}
