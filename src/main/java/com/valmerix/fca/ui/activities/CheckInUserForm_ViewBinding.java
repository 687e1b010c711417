/*
 * Fills CheckInUserForm's @BindView fields from the layout and attaches click listeners that call
 * its @OnClick handlers. The constructor does all the lookups in one pass, and unbind reverses it
 * by nulling the fields and detaching the listeners. The unbind step depends on the view
 * references that the constructor stores.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class CheckInUserForm_ViewBinding<T extends CheckInUserForm> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which also marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps a view that has a click listener, so unbind can remove that
   * listener later.
   */
  private View view2131624102;

  private View view2131624130;

  private View view2131624131;

  private View view2131624133;

  private View view2131624137;

  private View view2131624138;

  /**
   * Convenience form that looks the views up inside a View through Finder.VIEW.
   */
  public CheckInUserForm_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public CheckInUserForm_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the layout has no view with this id or if the view has
    // another type, so the layout must contain every bound view.
    target.endTimeTxVw = finder.findRequiredViewAsType(source, R.id.endTimeTxVw, "field 'endTimeTxVw'", TextView.class);
    target.startTimeTxVw = finder.findRequiredViewAsType(source, R.id.startTimeTxVw, "field 'startTimeTxVw'", TextView.class);
    target.date_txt = finder.findRequiredViewAsType(source, R.id.date_txt, "field 'date_txt'", TextView.class);
    target.rech_lmt = finder.findRequiredViewAsType(source, R.id.rech_lmt, "field 'rech_lmt'", TextView.class);
    // For a view that is both a field and a click target, the view is looked up once, cast into
    // the field, stored for unbind, and given a listener.
    view = finder.findRequiredView(source, R.id.current_loc, "field 'current_loc' and method 'OnAdressClick'");
    target.current_loc = finder.castView(view, R.id.current_loc, "field 'current_loc'", TextView.class);
    view2131624130 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens
    // ManageAddress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAdressClick();
      }
    });
    target.reach_limit_select = finder.findRequiredViewAsType(source, R.id.reach_limit_select, "field 'reach_limit_select'", Spinner.class);
    target.select_zone = finder.findRequiredViewAsType(source, R.id.select_zone, "field 'select_zone'", TextView.class);
    view = finder.findRequiredView(source, R.id.endTimeLayout, "field 'endTimeLayout' and method 'onEndTimeClick'");
    target.endTimeLayout = finder.castView(view, R.id.endTimeLayout, "field 'endTimeLayout'", LinearLayout.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.startTimeLayout, "field 'startTimeLayout' and method 'onStartTimeClick'");
    target.startTimeLayout = finder.castView(view, R.id.startTimeLayout, "field 'startTimeLayout'", LinearLayout.class);
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_check, "field 'submit_check' and method 'onSubmit_check'");
    target.submit_check = finder.castView(view, R.id.submit_check, "field 'submit_check'", Button.class);
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit_check();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_check, "field 'cancel_check' and method 'onCancel_check'");
    target.cancel_check = finder.castView(view, R.id.cancel_check, "field 'cancel_check'", Button.class);
    view2131624138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel_check();
      }
    });
    // The back button has a click handler but no field, so only its listener reference is kept.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackbtn'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.endTimeTxVw = null;
    target.startTimeTxVw = null;
    target.date_txt = null;
    target.rech_lmt = null;
    target.current_loc = null;
    target.reach_limit_select = null;
    target.select_zone = null;
    target.endTimeLayout = null;
    target.startTimeLayout = null;
    target.submit_check = null;
    target.cancel_check = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624138.setOnClickListener(null);
    view2131624138 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    // Clearing target makes any later unbind call fail with the exception above.
    this.target = null;
  }
}
