/*
 * Binds a HelpSupportActivity by creating a HelpSupportActivity_ViewBinding for the given finder
 * and source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpSupportActivity_ViewBinder implements ViewBinder<HelpSupportActivity> {
  @Override
  public Unbinder bind(Finder finder, HelpSupportActivity target, Object source) {
    return new HelpSupportActivity_ViewBinding<>(target, finder, source);
  }
}
