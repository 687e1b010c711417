/*
 * Supplies ButterKnife's ViewBinder for ManageAddress by creating a ManageAddress_ViewBinding for
 * the given target, finder and source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageAddress_ViewBinder implements ViewBinder<ManageAddress> {
  @Override
  public Unbinder bind(Finder finder, ManageAddress target, Object source) {
    return new ManageAddress_ViewBinding<>(target, finder, source);
  }
}
