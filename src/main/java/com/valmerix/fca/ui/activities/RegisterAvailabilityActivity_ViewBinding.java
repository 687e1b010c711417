/*
 * Looks up each required view of RegisterAvailabilityActivity, assigns it to the matching activity
 * field, and attaches click listeners that call the activity's handler methods. It keeps the
 * clicked views so that unbind can detach their listeners and clear every field, after which a
 * second unbind throws. Lookups fail for a missing view; the string passed with each lookup names
 * the field or method for that error.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmerix.fca.utils.FlowLayout;
import com.food.delivery.R;

public class RegisterAvailabilityActivity_ViewBinding<T extends RegisterAvailabilityActivity> implements Unbinder {
  protected T target;

  private View countTxtView;

  private View backBtnView;

  private View quesView;

  private View submitAvailView;

  /**
   * Binds against a View, using the view-based finder to do the lookups.
   */
  public RegisterAvailabilityActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public RegisterAvailabilityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.time_cutlay = finder.findRequiredViewAsType(source, R.id.time_cutlay, "field 'time_cutlay'", LinearLayout.class);
    target.time_cut = finder.findRequiredViewAsType(source, R.id.time_cut, "field 'time_cut'", TextView.class);
    // count_txt is both a bound field and a click target, so it is looked up once, then cast and
    // given a listener.
    view = finder.findRequiredView(source, R.id.count_txt, "field 'count_txt' and method 'Oncount_txt'");
    target.count_txt = finder.castView(view, R.id.count_txt, "field 'count_txt'", TextView.class);
    countTxtView = view;
    // The debouncing listener drops rapid repeat taps before calling Oncount_txt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Oncount_txt();
      }
    });
    target.selct_zone = finder.findRequiredViewAsType(source, R.id.selct_zone, "field 'selct_zone'", TextView.class);
    target.select_zone = finder.findRequiredViewAsType(source, R.id.select_zone, "field 'select_zone'", LinearLayout.class);
    target.chips_box_layout = finder.findRequiredViewAsType(source, R.id.chips_box_layout, "field 'chips_box_layout'", FlowLayout.class);
    // The back, help and submit views are needed only for their clicks, so no activity field
    // receives them.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackclick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackclick();
      }
    });
    view = finder.findRequiredView(source, R.id.ques, "method 'onQuesclick'");
    quesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuesclick();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_avail, "method 'OnsubmitAvail'");
    submitAvailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnsubmitAvail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that is already released, so calling unbind twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time_cutlay = null;
    target.time_cut = null;
    target.count_txt = null;
    target.selct_zone = null;
    target.select_zone = null;
    target.chips_box_layout = null;

    // Detaching the listeners stops released views from calling back into the activity.
    countTxtView.setOnClickListener(null);
    countTxtView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    quesView.setOnClickListener(null);
    quesView = null;
    submitAvailView.setOnClickListener(null);
    submitAvailView = null;

    this.target = null;
  }
}
