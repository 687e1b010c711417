package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife's entry point for NotificationActivity; bind returns a
 * NotificationActivity_ViewBinding as the Unbinder.
 */
public final class NotificationActivity_ViewBinder implements ViewBinder<NotificationActivity> {
  @Override
  public Unbinder bind(Finder finder, NotificationActivity target, Object source) {
    return new NotificationActivity_ViewBinding<>(target, finder, source);
  }
}
