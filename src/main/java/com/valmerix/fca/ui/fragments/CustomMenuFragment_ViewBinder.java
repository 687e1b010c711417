/*
 * Supplies the binding for a CustomMenuFragment by handing the target, finder and source to
 * CustomMenuFragment_ViewBinding's constructor.
 */
package com.valmerix.fca.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomMenuFragment_ViewBinder implements ViewBinder<CustomMenuFragment> {
  @Override public Unbinder bind(Finder finder, CustomMenuFragment target, Object source) {
    return new CustomMenuFragment_ViewBinding<>(target, finder, source);
  }
}
