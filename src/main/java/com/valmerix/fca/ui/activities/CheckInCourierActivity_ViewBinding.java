/*
 * Connects CheckInCourierActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id, stores it in the activity's field and attaches a click
 * listener that calls the matching method, keeping every clickable view in its own field. unbind
 * reverses this by nulling the activity's fields and detaching the listeners, and it may run only
 * once.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

/**
 * The target reference is kept so unbind can clear its fields; it becomes null once unbound.
 */
public class CheckInCourierActivity_ViewBinding<T extends CheckInCourierActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the select_zone view so unbind can remove its listener; the view fields below play the
   * same role for go, cancel_courier_check, where_select_zone, spin_lay_restr and the back button,
   * in that order.
   */
  private View view2131624120;

  private View view2131624128;

  private View view2131624129;

  private View view2131624123;

  private View view2131624121;

  private View view2131624102;

  /**
   * Binding against a view root uses Finder.VIEW to look the views up inside that view.
   */
  public CheckInCourierActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Every lookup is required: the description string names the field and method in the error
   * ButterKnife raises when the id is missing from the layout or has another type.
   */
  public CheckInCourierActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.date_txt = finder.findRequiredViewAsType(source, R.id.date_txt, "field 'date_txt'", TextView.class);
    // Each clickable view is found once, cast into the field, remembered for unbind and then given
    // a listener, so the field and the handler share one view instance.
    view = finder.findRequiredView(source, R.id.select_zone, "field 'select_zone' and method 'onZoneSelcect'");
    target.select_zone = finder.castView(view, R.id.select_zone, "field 'select_zone'", TextView.class);
    view2131624120 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on the first, so a double
    // tap does not open two screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoneSelcect();
      }
    });
    target.rest_text = finder.findRequiredViewAsType(source, R.id.rest_text, "field 'rest_text'", TextView.class);
    target.where_to_zone = finder.findRequiredViewAsType(source, R.id.where_to_zone, "field 'where_to_zone'", TextView.class);
    target.eta = finder.findRequiredViewAsType(source, R.id.eta, "field 'eta'", TextView.class);
    view = finder.findRequiredView(source, R.id.go, "field 'go' and method 'onGoclick'");
    target.go = finder.castView(view, R.id.go, "field 'go'", Button.class);
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoclick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_courier_check, "field 'cancel_courier_check' and method 'onCancelclick'");
    target.cancel_courier_check = finder.castView(view, R.id.cancel_courier_check, "field 'cancel_courier_check'", Button.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelclick();
      }
    });
    view = finder.findRequiredView(source, R.id.where_select_zone, "field 'where_select_zone' and method 'onSelectwhereZone'");
    target.where_select_zone = finder.castView(view, R.id.where_select_zone, "field 'where_select_zone'", Button.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectwhereZone();
      }
    });
    target.spin_lay = finder.findRequiredViewAsType(source, R.id.spin_lay, "field 'spin_lay'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.spin_lay_restr, "field 'spin_lay_restr' and method 'OnResSpinner'");
    target.spin_lay_restr = finder.castView(view, R.id.spin_lay_restr, "field 'spin_lay_restr'", LinearLayout.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnResSpinner();
      }
    });
    target.eta_select = finder.findRequiredViewAsType(source, R.id.eta_select, "field 'eta_select'", Spinner.class);
    // backBtn has no field in the activity, so its view is kept only here, for detaching its
    // listener.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackbtn'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtn();
      }
    });
  }

  /**
   * Clears the activity's view fields, then detaches every listener and drops the stored views so
   * that neither side keeps holding the layout's views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date_txt = null;
    target.select_zone = null;
    target.rest_text = null;
    target.where_to_zone = null;
    target.eta = null;
    target.go = null;
    target.cancel_courier_check = null;
    target.where_select_zone = null;
    target.spin_lay = null;
    target.spin_lay_restr = null;
    target.eta_select = null;

    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    // Nulling target last is what makes a repeated call hit the check above.
    this.target = null;
  }
}
