/*
 * Gives ButterKnife the binder for CheckInCourierActivity: bind creates the ViewBinding that wires
 * the target's views from source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInCourierActivity_ViewBinder implements ViewBinder<CheckInCourierActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckInCourierActivity target, Object source) {
    return new CheckInCourierActivity_ViewBinding<>(target, finder, source);
  }
}
