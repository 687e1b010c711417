/*
 * Supplies the binding for an AccountFragment: bind hands the target, finder and source to
 * AccountFragment_ViewBinding, whose constructor does every lookup.
 */
package com.valmerix.fca.ui.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountFragment_ViewBinder implements ViewBinder<AccountFragment> {
  @Override public Unbinder bind(Finder finder, AccountFragment target, Object source) {
    return new AccountFragment_ViewBinding<>(target, finder, source);
  }
}
