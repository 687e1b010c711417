/*
 * Finds each view the account screen needs in the source and stores it in the target fragment's
 * fields, then wires the click handlers that call the fragment's methods. The constructor does all
 * of this at once, so the view hierarchy must already hold every id it asks for. Each lookup is
 * required and fails instead of leaving a field null. The private view fields keep the clickable
 * views so that unbind can detach their listeners. After that the binding is spent, and a second
 * unbind throws.
 */
package com.valmerix.fca.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Held only until unbind; a null target marks the binding as cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one view that received a click listener, so unbind can remove
   * it; views bound only into target fields are not kept here.
   */
  private View view2131624553;

  private View view2131624558;

  private View view2131624560;

  private View view2131624562;

  private View view2131624458;

  private View view2131624557;

  private View view2131624556;

  private View view2131624563;

  /**
   * Binds against a View directly by using Finder.VIEW as the lookup strategy.
   */
  public AccountFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public AccountFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: the view is found once, cast
    // into the field and kept for unbind.
    View view;
    target.login_as = finder.findRequiredViewAsType(source, R.id.login_as, "field 'login_as'", Spinner.class);
    target.courierRating = finder.findRequiredViewAsType(source, R.id.courierRating, "field 'courierRating'", RatingBar.class);
    target.logoutBtn = finder.findRequiredViewAsType(source, R.id.logoutBtn, "field 'logoutBtn'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.user_mode, "field 'user_mode' and method 'User_modeClick'");
    target.user_mode = finder.castView(view, R.id.user_mode, "field 'user_mode'", TextView.class);
    view2131624553 = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.User_modeClick();
      }
    });
    target.user_name = finder.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.seeting_lay = finder.findRequiredViewAsType(source, R.id.seeting_lay, "field 'seeting_lay'", LinearLayout.class);
    target.ratingLayout = finder.findRequiredViewAsType(source, R.id.ratingLayout, "field 'ratingLayout'", LinearLayout.class);
    target.logout = finder.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.change_passlay, "field 'change_passlay' and method 'onChangePass'");
    target.change_passlay = finder.castView(view, R.id.change_passlay, "field 'change_passlay'", LinearLayout.class);
    view2131624558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePass();
      }
    });
    view = finder.findRequiredView(source, R.id.change_region, "field 'change_region' and method 'changeRegionClick'");
    target.change_region = finder.castView(view, R.id.change_region, "field 'change_region'", LinearLayout.class);
    view2131624560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRegionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mange_acc, "field 'mange_acc' and method 'ManageProfileClick'");
    target.mange_acc = finder.castView(view, R.id.mange_acc, "field 'mange_acc'", LinearLayout.class);
    view2131624562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ManageProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.managebutton, "field 'managebutton' and method 'OnManage'");
    target.managebutton = finder.castView(view, R.id.managebutton, "field 'managebutton'", Button.class);
    view2131624458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnManage();
      }
    });
    view = finder.findRequiredView(source, R.id.manage_paypal, "field 'manage_paypal' and method 'ManagepaypalClick'");
    target.manage_paypal = finder.castView(view, R.id.manage_paypal, "field 'manage_paypal'", Button.class);
    view2131624557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ManagepaypalClick();
      }
    });
    target.region_name = finder.findRequiredViewAsType(source, R.id.region_name, "field 'region_name'", TextView.class);
    target.ratingText = finder.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.txt_credits = finder.findRequiredViewAsType(source, R.id.txt_credits, "field 'txt_credits'", TextView.class);
    target.lnrViewDetails = finder.findRequiredViewAsType(source, R.id.lnrViewDetails, "field 'lnrViewDetails'", LinearLayout.class);
    // lnr_view_details and help_support are bound for clicks only, so no target field receives
    // them; lnr_view_details is a different id from lnrViewDetails just above.
    view = finder.findRequiredView(source, R.id.lnr_view_details, "method 'viewCreditDetails'");
    view2131624556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCreditDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.help_support, "method 'HelpsupportClick'");
    view2131624563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HelpsupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor so the fragment stops holding these views.
    target.login_as = null;
    target.courierRating = null;
    target.logoutBtn = null;
    target.user_mode = null;
    target.user_name = null;
    target.seeting_lay = null;
    target.ratingLayout = null;
    target.logout = null;
    target.change_passlay = null;
    target.change_region = null;
    target.mange_acc = null;
    target.managebutton = null;
    target.manage_paypal = null;
    target.region_name = null;
    target.ratingText = null;
    target.txt_credits = null;
    target.lnrViewDetails = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling into the fragment after unbind.
    view2131624553.setOnClickListener(null);
    view2131624553 = null;
    view2131624558.setOnClickListener(null);
    view2131624558 = null;
    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624562.setOnClickListener(null);
    view2131624562 = null;
    view2131624458.setOnClickListener(null);
    view2131624458 = null;
    view2131624557.setOnClickListener(null);
    view2131624557 = null;
    view2131624556.setOnClickListener(null);
    view2131624556 = null;
    view2131624563.setOnClickListener(null);
    view2131624563 = null;

    // Nulled last; this is the value the guard at the top of unbind tests.
    this.target = null;
  }
}
