/*
 * ButterKnife's entry point for ManageProfileActivty; bind creates a
 * ManageProfileActivty_ViewBinding, which looks up the views and serves as the Unbinder.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageProfileActivty_ViewBinder implements ViewBinder<ManageProfileActivty> {
  @Override
  public Unbinder bind(Finder finder, ManageProfileActivty target, Object source) {
    return new ManageProfileActivty_ViewBinding<>(target, finder, source);
  }
}
