/*
 * Adapts AcceptRejectActivity_ViewBinding to ButterKnife's ViewBinder interface. bind builds a new
 * binding and returns it as the Unbinder the caller later releases.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptRejectActivity_ViewBinder implements ViewBinder<AcceptRejectActivity> {
  @Override
  public Unbinder bind(Finder finder, AcceptRejectActivity target, Object source) {
    return new AcceptRejectActivity_ViewBinding<>(target, finder, source);
  }
}
