/*
 * Looks up the order-detail screen's views by resource id, stores them in fields of an
 * OrderDetailActivity, and attaches click listeners that forward to that activity's handler
 * methods. The constructor does all lookups and wiring at once. The twelve clickable views are
 * also kept in private fields of this binding so that unbind can later detach their listeners.
 * unbind then clears every assigned activity field, removes those listeners and drops the activity
 * reference; it must be called at most once per binding.
 */
package com.valmerix.fca.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ui.views.NestedListView;
import com.food.delivery.R;

/**
 * Generic over T so the same binding can fill the fields of any OrderDetailActivity subclass; it
 * implements Unbinder so the owner can undo the wiring through that interface.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it stays non-null until unbind runs, and a null value is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * Each private View field below holds a view that received a click listener, kept only so unbind
   * can call setOnClickListener(null) on it later.
   */
  private View phoneTxtVwView;

  private View locationUserTxtVwView;

  private View locationTxtVwView;

  private View viewMenuBtnView;

  private View editImgView;

  private View startTimeLayoutView;

  private View endTimeLayoutView;

  private View backBtnView;

  private View addLayoutView;

  private View cancelOrderView;

  private View updateOrderView;

  private View applyLayoutView;

  /**
   * Convenience entry that resolves every id inside the given root view by using Finder.VIEW as
   * the lookup strategy.
   */
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * source is typed as Object because the Finder decides how ids are resolved against it; target
   * is final so the anonymous listeners below can capture it.
   */
  public OrderDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class, and the quoted description names the field in that error, so a layout change
    // surfaces here at bind time rather than later as a null field.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabsStrip = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabsStrip'", PagerSlidingTabStrip.class);
    target.subTotalTxtVw = finder.findRequiredViewAsType(source, R.id.subTotalTxtVw, "field 'subTotalTxtVw'", TextView.class);
    target.totalTxtVw = finder.findRequiredViewAsType(source, R.id.totalTxtVw, "field 'totalTxtVw'", TextView.class);
    target.tipTxtvw = finder.findRequiredViewAsType(source, R.id.tipTxtvw, "field 'tipTxtvw'", TextView.class);
    target.tipPercentageTxtVw = finder.findRequiredViewAsType(source, R.id.tipPercentageTxtVw, "field 'tipPercentageTxtVw'", TextView.class);
    target.payment_status = finder.findRequiredViewAsType(source, R.id.payment_status, "field 'payment_status'", TextView.class);
    target.processinFeeTxtVw = finder.findRequiredViewAsType(source, R.id.processinFeeTxtVw, "field 'processinFeeTxtVw'", TextView.class);
    target.grandTotalTxtVw = finder.findRequiredViewAsType(source, R.id.grandTotalTxtVw, "field 'grandTotalTxtVw'", TextView.class);
    target.totalLayout = finder.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    target.discountEditTxt = finder.findRequiredViewAsType(source, R.id.discountEditTxt, "field 'discountEditTxt'", EditText.class);
    target.priceEdtTw = finder.findRequiredViewAsType(source, R.id.priceEdtTw, "field 'priceEdtTw'", EditText.class);
    target.itemNameEdtTw = finder.findRequiredViewAsType(source, R.id.itemNameEdtTw, "field 'itemNameEdtTw'", EditText.class);
    target.menuLayout = finder.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.selfLayout = finder.findRequiredViewAsType(source, R.id.selfLayout, "field 'selfLayout'", LinearLayout.class);
    target.self = finder.findRequiredViewAsType(source, R.id.self, "field 'self'", LinearLayout.class);
    target.restaurantImg = finder.findRequiredViewAsType(source, R.id.restaurantImg, "field 'restaurantImg'", ImageView.class);
    target.selfListVw = finder.findRequiredViewAsType(source, R.id.selfListVw, "field 'selfListVw'", NestedListView.class);
    target.restaurantNameTxtVw = finder.findRequiredViewAsType(source, R.id.restaurantNameTxtVw, "field 'restaurantNameTxtVw'", TextView.class);
    // For views that need both a field and a click handler, the raw view is fetched first, then
    // cast for the field, and the same instance is kept for unbind; the description mentions both
    // the field and the method for error messages.
    View view = finder.findRequiredView(source, R.id.phoneTxtVw, "field 'phoneTxtVw' and method 'phoneTxtVw'");
    target.phoneTxtVw = finder.castView(view, R.id.phoneTxtVw, "field 'phoneTxtVw'", TextView.class);
    phoneTxtVwView = view;
    // The debouncing listener base class filters out rapid repeat taps, so one tap dispatches the
    // handler once; doClick just forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTxtVw();
      }
    });
    // Same find, cast, store and listen sequence as above, here calling OnLocationSelect on the
    // activity.
    view = finder.findRequiredView(source, R.id.locationUserTxtVw, "field 'locationUserTxtVw' and method 'OnLocationSelect'");
    target.locationUserTxtVw = finder.castView(view, R.id.locationUserTxtVw, "field 'locationUserTxtVw'", TextView.class);
    locationUserTxtVwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLocationSelect();
      }
    });
    // Same sequence for locationTxtVw, forwarding to onLocationTxtVw.
    view = finder.findRequiredView(source, R.id.locationTxtVw, "field 'locationTxtVw' and method 'onLocationTxtVw'");
    target.locationTxtVw = finder.castView(view, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    locationTxtVwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationTxtVw();
      }
    });
    target.startTimeTxVw = finder.findRequiredViewAsType(source, R.id.startTimeTxVw, "field 'startTimeTxVw'", TextView.class);
    target.endTimeTxVw = finder.findRequiredViewAsType(source, R.id.endTimeTxVw, "field 'endTimeTxVw'", TextView.class);
    target.gst_tax = finder.findRequiredViewAsType(source, R.id.gst_tax, "field 'gst_tax'", TextView.class);
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // The button found here has its click routed to onRestarantImgClick, whose name differs from
    // the view's id.
    view = finder.findRequiredView(source, R.id.viewMenuBtn, "field 'viewMenuBtn' and method 'onRestarantImgClick'");
    target.viewMenuBtn = finder.castView(view, R.id.viewMenuBtn, "field 'viewMenuBtn'", Button.class);
    viewMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestarantImgClick();
      }
    });
    target.spinner_click = finder.findRequiredViewAsType(source, R.id.spinner_click, "field 'spinner_click'", LinearLayout.class);
    target.spinner_lay = finder.findRequiredViewAsType(source, R.id.spinner_lay, "field 'spinner_lay'", LinearLayout.class);
    // editImg is cast to LinearLayout, not ImageView; the cast follows the declared field type, so
    // the layout element must actually be a LinearLayout or binding fails.
    view = finder.findRequiredView(source, R.id.editImg, "field 'editImg' and method 'onEdit'");
    target.editImg = finder.castView(view, R.id.editImg, "field 'editImg'", LinearLayout.class);
    editImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.zone_name = finder.findRequiredViewAsType(source, R.id.zone_name, "field 'zone_name'", TextView.class);
    target.order_detail_txt = finder.findRequiredViewAsType(source, R.id.order_detail_txt, "field 'order_detail_txt'", TextView.class);
    target.deliveryFeeTxtVw = finder.findRequiredViewAsType(source, R.id.deliveryFeeTxtVw, "field 'deliveryFeeTxtVw'", TextView.class);
    target.rltvCard_processingFree = finder.findRequiredViewAsType(source, R.id.rltvCard_processingFree, "field 'rltvCard_processingFree'", RelativeLayout.class);
    target.txtCardProcessingFee = finder.findRequiredViewAsType(source, R.id.txtCardProcessingFee, "field 'txtCardProcessingFee'", TextView.class);
    target.grandTotalTxtFinal = finder.findRequiredViewAsType(source, R.id.grandTotalTxtFinal, "field 'grandTotalTxtFinal'", TextView.class);
    target.payment_type = finder.findRequiredViewAsType(source, R.id.payment_type, "field 'payment_type'", TextView.class);
    // From here on, views are bound only for their click handler: no field on the activity is set,
    // and the view is kept solely in this binding for later listener removal.
    view = finder.findRequiredView(source, R.id.startTimeLayout, "method 'onStartTimeClick'");
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    // Same click-only wiring for the end time layout, calling onEndTimeClick.
    view = finder.findRequiredView(source, R.id.endTimeLayout, "method 'onEndTimeClick'");
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    // Back button click forwards to onBackClick; the activity holds no reference to this view.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addLayout, "method 'onAddClick'");
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    // The cancel_order view is stored in cancelOrderView and its clicks go to onCancel_order.
    view = finder.findRequiredView(source, R.id.cancel_order, "method 'onCancel_order'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel_order();
      }
    });
    view = finder.findRequiredView(source, R.id.update_order, "method 'onUpdate_order'");
    updateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate_order();
      }
    });
    // Last listener wired; after this the constructor returns with every activity field and all
    // twelve listeners in place.
    view = finder.findRequiredView(source, R.id.applyLayout, "method 'onApply'");
    applyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the checks and clearing below work on one reference even
    // though this.target is nulled at the end.
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity fields releases the views the activity would otherwise keep reachable
    // after its layout is discarded.
    target.viewPager = null;
    target.tabsStrip = null;
    target.subTotalTxtVw = null;
    target.totalTxtVw = null;
    target.tipTxtvw = null;
    target.tipPercentageTxtVw = null;
    target.payment_status = null;
    target.processinFeeTxtVw = null;
    target.grandTotalTxtVw = null;
    target.totalLayout = null;
    target.discountEditTxt = null;
    target.priceEdtTw = null;
    target.itemNameEdtTw = null;
    target.menuLayout = null;
    target.selfLayout = null;
    target.self = null;
    target.restaurantImg = null;
    target.selfListVw = null;
    target.restaurantNameTxtVw = null;
    target.phoneTxtVw = null;
    target.locationUserTxtVw = null;
    target.locationTxtVw = null;
    target.startTimeTxVw = null;
    target.endTimeTxVw = null;
    target.gst_tax = null;
    target.spinner = null;
    target.viewMenuBtn = null;
    target.spinner_click = null;
    target.spinner_lay = null;
    target.editImg = null;
    target.zone_name = null;
    target.order_detail_txt = null;
    target.deliveryFeeTxtVw = null;
    target.rltvCard_processingFree = null;
    target.txtCardProcessingFee = null;
    target.grandTotalTxtFinal = null;
    target.payment_type = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which itself
    // holds the activity through the captured target; each stored view is then nulled so this
    // binding keeps no views either.
    phoneTxtVwView.setOnClickListener(null);
    phoneTxtVwView = null;
    locationUserTxtVwView.setOnClickListener(null);
    locationUserTxtVwView = null;
    locationTxtVwView.setOnClickListener(null);
    locationTxtVwView = null;
    viewMenuBtnView.setOnClickListener(null);
    viewMenuBtnView = null;
    editImgView.setOnClickListener(null);
    editImgView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    updateOrderView.setOnClickListener(null);
    updateOrderView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;

    // Cleared last, after all other cleanup, so the null check at the top reflects a fully
    // completed unbind.
    this.target = null;
  }
}
