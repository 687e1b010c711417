/*
 * Wires the views of an EataFragment layout into the fragment's fields and click handlers, and
 * later undoes that wiring. The constructor looks up each required view by id in the source and
 * assigns it to the target. It attaches debounced listeners to the order, deliver and check-in
 * views, and each listener calls the matching handler on the target. Those three views are also
 * kept in private fields so that unbind can detach their listeners after it nulls the target's
 * fields. unbind works once per binding; a second call throws because target is already null.
 */
package com.valmerix.fca.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class EataFragment_ViewBinding<T extends EataFragment> implements Unbinder {
  protected T target;

  private View orderBtnView;

  private View deliverBtnView;

  private View checkInView;

  /**
   * Convenience form for a View root: Finder.VIEW searches that view's hierarchy.
   */
  public EataFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public EataFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.lay_view = finder.findRequiredViewAsType(source, R.id.lay_view, "field 'lay_view'", LinearLayout.class);
    target.lay_check = finder.findRequiredViewAsType(source, R.id.lay_check, "field 'lay_check'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a Button, and the finder throws when a required id is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.orderBtn, "field 'orderBtn' and method 'onOrderClick'");
    target.orderBtn = finder.castView(view, R.id.orderBtn, "field 'orderBtn'", Button.class);
    orderBtnView = view;
    // Butterknife's debouncing listener drops further clicks until the next main-loop pass, so a
    // double tap runs onOrderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.deliverBtn, "field 'deliverBtn' and method 'onDeliverClick'");
    target.deliverBtn = finder.castView(view, R.id.deliverBtn, "field 'deliverBtn'", Button.class);
    deliverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliverClick();
      }
    });
    target.orderBtnIco = finder.findRequiredViewAsType(source, R.id.orderBtnIco, "field 'orderBtnIco'", ImageView.class);
    target.deliverBtnIco = finder.findRequiredViewAsType(source, R.id.deliverBtnIco, "field 'deliverBtnIco'", ImageView.class);
    target.order_layout = finder.findRequiredViewAsType(source, R.id.order_layout, "field 'order_layout'", LinearLayout.class);
    target.deliver_layout = finder.findRequiredViewAsType(source, R.id.deliver_layout, "field 'deliver_layout'", LinearLayout.class);
    // check_in is bound only for its click handler, so no target field is set; the view is kept
    // only so that unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.check_in, "method 'onCheckinCourier'");
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckinCourier();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lay_view = null;
    target.lay_check = null;
    target.orderBtn = null;
    target.deliverBtn = null;
    target.orderBtnIco = null;
    target.deliverBtnIco = null;
    target.order_layout = null;
    target.deliver_layout = null;

    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    deliverBtnView.setOnClickListener(null);
    deliverBtnView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;

    this.target = null;
  }
}
