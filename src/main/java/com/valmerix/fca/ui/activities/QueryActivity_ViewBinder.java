/*
 * Butter Knife entry point that binds a QueryActivity by building a QueryActivity_ViewBinding from
 * the given finder and source.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QueryActivity_ViewBinder implements ViewBinder<QueryActivity> {
  @Override public Unbinder bind(Finder finder, QueryActivity target, Object source) {
    return new QueryActivity_ViewBinding<>(target, finder, source);
  }
}
