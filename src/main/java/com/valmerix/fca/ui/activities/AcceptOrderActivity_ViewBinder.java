/*
 * Passes ButterKnife's bind request for AcceptOrderActivity to AcceptOrderActivity_ViewBinding,
 * along with the finder, target activity and view source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptOrderActivity_ViewBinder implements ViewBinder<AcceptOrderActivity> {
  @Override public Unbinder bind(Finder finder, AcceptOrderActivity target, Object source) {
    return new AcceptOrderActivity_ViewBinding<>(target, finder, source);
  }
}
