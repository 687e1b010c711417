/*
 * Supplies the binding for an EataFragment by passing the target, finder and source to
 * EataFragment_ViewBinding's constructor.
 */
package com.valmerix.fca.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EataFragment_ViewBinder implements ViewBinder<EataFragment> {
  @Override public Unbinder bind(Finder finder, EataFragment target, Object source) {
    return new EataFragment_ViewBinding<>(target, finder, source);
  }
}
