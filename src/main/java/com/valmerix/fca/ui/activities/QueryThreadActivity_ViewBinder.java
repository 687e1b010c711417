/*
 * Butter Knife entry point that binds a QueryThreadActivity by returning a new
 * QueryThreadActivity_ViewBinding for the given finder and source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QueryThreadActivity_ViewBinder implements ViewBinder<QueryThreadActivity> {
  @Override public Unbinder bind(Finder finder, QueryThreadActivity target, Object source) {
    return new QueryThreadActivity_ViewBinding<>(target, finder, source);
  }
}
