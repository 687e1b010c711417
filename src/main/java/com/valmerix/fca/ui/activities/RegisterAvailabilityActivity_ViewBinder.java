/*
 * Creates the view binding that wires RegisterAvailabilityActivity's views and clicks, and returns
 * it so the binding can later be released.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterAvailabilityActivity_ViewBinder implements ViewBinder<RegisterAvailabilityActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterAvailabilityActivity target, Object source) {
    return new RegisterAvailabilityActivity_ViewBinding<>(target, finder, source);
  }
}
