/*
 * Creates the ButterKnife binding for VerifyNumberActivity, passing the finder, target and source
 * to VerifyNumberActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyNumberActivity_ViewBinder implements ViewBinder<VerifyNumberActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifyNumberActivity target, Object source) {
    return new VerifyNumberActivity_ViewBinding<>(target, finder, source);
  }
}
