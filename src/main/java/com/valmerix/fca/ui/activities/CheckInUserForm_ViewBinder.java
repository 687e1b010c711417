/*
 * ButterKnife's entry point for CheckInUserForm: bind builds a CheckInUserForm_ViewBinding, which
 * wires the views and is returned as the Unbinder.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInUserForm_ViewBinder implements ViewBinder<CheckInUserForm> {
  @Override
  public Unbinder bind(Finder finder, CheckInUserForm target, Object source) {
    return new CheckInUserForm_ViewBinding<>(target, finder, source);
  }
}
