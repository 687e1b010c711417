/*
 * Wires up the restaurant listing screen: fourteen views are looked up by id and assigned to
 * fields of a RestaurantListingActivity, and five of them also get click listeners that forward to
 * the activity's handlers. Each clickable view is found once, cast into its field and kept in a
 * private View field, so unbind can remove its listener later. unbind nulls every field, detaches
 * the five listeners and drops the target, so a second call fails.
 */
package com.valmerix.fca.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class RestaurantListingActivity_ViewBinding<T extends RestaurantListingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  private View view2131624278;

  private View view2131624148;

  private View view2131624283;

  private View view2131624146;

  private View view2131624102;

  public RestaurantListingActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public RestaurantListingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.restaurantRecyclerView = finder.findRequiredViewAsType(source, R.id.restaurantRecyclerView, "field 'restaurantRecyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is fetched once with findRequiredView and
    // then cast with castView. The description string names both the field and the method, for the
    // error raised if the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.searchrestr, "field 'restraunt_search' and method 'onsearchrestr'");
    target.restraunt_search = finder.castView(view, R.id.searchrestr, "field 'restraunt_search'", SearchView.class);
    view2131624278 = view;
    // The clicked view passed to doClick is ignored; only the named handler on the target runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsearchrestr();
      }
    });
    view = finder.findRequiredView(source, R.id.sortLayout, "field 'sortLayout' and method 'onSortClick'");
    target.sortLayout = finder.castView(view, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    target.layoutholiday = finder.findRequiredViewAsType(source, R.id.layoutholiday, "field 'layoutholiday'", RelativeLayout.class);
    target.lay_order = finder.findRequiredViewAsType(source, R.id.lay_order, "field 'lay_order'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.locationBtn, "field 'locationBtn' and method 'onLocationIcon'");
    target.locationBtn = finder.castView(view, R.id.locationBtn, "field 'locationBtn'", ImageView.class);
    view2131624283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onLocationLayout'");
    target.locationLayout = finder.castView(view, R.id.locationLayout, "field 'locationLayout'", RelativeLayout.class);
    view2131624146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationLayout();
      }
    });
    target.rel_map = finder.findRequiredViewAsType(source, R.id.rel_map, "field 'rel_map'", RelativeLayout.class);
    target.locationTxtVw = finder.findRequiredViewAsType(source, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    target.rest_title = finder.findRequiredViewAsType(source, R.id.rest_title, "field 'rest_title'", TextView.class);
    target.sortTxtVw = finder.findRequiredViewAsType(source, R.id.sortTxtVw, "field 'sortTxtVw'", TextView.class);
    // backBtn is typed as a LinearLayout, so the back control is a layout that takes clicks rather
    // than a Button.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onBackClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'", LinearLayout.class);
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.noti_msg = finder.findRequiredViewAsType(source, R.id.noti_msg, "field 'noti_msg'", TextView.class);
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // The target is checked first, so a repeated unbind fails before touching any view.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.restaurantRecyclerView = null;
    target.restraunt_search = null;
    target.sortLayout = null;
    target.layoutholiday = null;
    target.lay_order = null;
    target.locationBtn = null;
    target.locationLayout = null;
    target.rel_map = null;
    target.locationTxtVw = null;
    target.rest_title = null;
    target.sortTxtVw = null;
    target.backBtn = null;
    target.noti_msg = null;
    target.spinner = null;

    // The anonymous listeners capture target, so they are removed from the held views; if they
    // were left in place, the view tree would keep the activity reachable.
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624283.setOnClickListener(null);
    view2131624283 = null;
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
