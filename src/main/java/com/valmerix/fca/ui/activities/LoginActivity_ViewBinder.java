/*
 * Implements Butter Knife's ViewBinder for LoginActivity by returning a new
 * LoginActivity_ViewBinding built from the target, finder and source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
