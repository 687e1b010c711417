/*
 * Butter Knife binder for CouriesListActivity; bind creates a CouriesListActivity_ViewBinding over
 * the given source and returns it as the Unbinder.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouriesListActivity_ViewBinder implements ViewBinder<CouriesListActivity> {
  @Override public Unbinder bind(Finder finder, CouriesListActivity target, Object source) {
    return new CouriesListActivity_ViewBinding<>(target, finder, source);
  }
}
