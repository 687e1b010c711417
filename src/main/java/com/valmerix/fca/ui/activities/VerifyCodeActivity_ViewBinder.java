/*
 * Creates the ButterKnife binding for VerifyCodeActivity, passing the finder, target and source to
 * VerifyCodeActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyCodeActivity_ViewBinder implements ViewBinder<VerifyCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifyCodeActivity target, Object source) {
    return new VerifyCodeActivity_ViewBinding<>(target, finder, source);
  }
}
