/*
 * Builds a RestaurantListingActivity_ViewBinding for the given target and source; the Unbinder it
 * returns later releases the bound views and click listeners.
 */
package com.valmerix.fca.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RestaurantListingActivity_ViewBinder implements ViewBinder<RestaurantListingActivity> {
  @Override
  public Unbinder bind(Finder finder, RestaurantListingActivity target, Object source) {
    return new RestaurantListingActivity_ViewBinding<>(target, finder, source);
  }
}
