/*
 * Lets Butterknife bind a HowItWorkFragment by constructing its generated
 * HowItWorkFragment_ViewBinding with the given finder and source.
 */
package com.valmerix.fca.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HowItWorkFragment_ViewBinder implements ViewBinder<HowItWorkFragment> {
  @Override public Unbinder bind(Finder finder, HowItWorkFragment target, Object source) {
    return new HowItWorkFragment_ViewBinding<>(target, finder, source);
  }
}
