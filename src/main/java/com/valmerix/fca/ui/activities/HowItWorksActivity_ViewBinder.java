/*
 * Binds a HowItWorksActivity by creating a HowItWorksActivity_ViewBinding for the given finder and
 * source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HowItWorksActivity_ViewBinder implements ViewBinder<HowItWorksActivity> {
  @Override
  public Unbinder bind(Finder finder, HowItWorksActivity target, Object source) {
    return new HowItWorksActivity_ViewBinding<>(target, finder, source);
  }
}
