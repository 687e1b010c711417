/*
 * Binds the views of UpdateOrderByCourierActivity's layout into the activity's fields and routes
 * clicks on nine views to its handler methods, then undoes all of it in unbind. The constructor
 * looks up each id in the source through the Finder and casts it to the field's declared type. A
 * missing view, or one of the wrong class, therefore fails during binding rather than later. Views
 * that carry a click handler are also kept in this object's own fields, so unbind can detach their
 * listeners after the activity's references are cleared. Build the binding once, and call unbind
 * at most once afterward.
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
 * The type parameter lets a subclass of the activity be bound with the same code, since each
 * assignment only needs the fields declared on UpdateOrderByCourierActivity.
 */
public class UpdateOrderByCourierActivity_ViewBinding<T extends UpdateOrderByCourierActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared, and unbind checks this
   * before doing anything.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity also holds this view as
   * phoneTxtVw, but that reference is nulled separately.
   */
  private View phoneTxtVwView;

  private View locationTxtVwView;

  private View updatebtnView;

  private View viewMenuBtnView;

  /**
   * The back, add, cancel, update and phone-layout views have no matching activity field, so these
   * private references are the only handles unbind has for removing their listeners.
   */
  private View backBtnView;

  private View addLayoutView;

  private View cancelOrderView;

  private View updateOrderView;

  private View phoneLayoutView;

  /**
   * Convenience form for binding against a View root: Finder.VIEW resolves ids by searching inside
   * source, then the full constructor does the work.
   */
  public UpdateOrderByCourierActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * target is final because the click listeners below capture it and call the activity's handlers
   * directly rather than through this.target; unbind detaches those listeners, so no handler runs
   * after unbinding.
   */
  public UpdateOrderByCourierActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One scratch variable is reused for every view that needs both a field and a click listener,
    // because the same instance must be cast for the field, stored here and wired.
    View view;
    // Each lookup passes a description string that ButterKnife puts into its error message if the
    // id is absent or the view has another class; date and time read ids date_1 and time_1, so
    // field names and ids do not always match.
    target.discount_val = finder.findRequiredViewAsType(source, R.id.discount_val, "field 'discount_val'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date_1, "field 'date'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time_1, "field 'time'", TextView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username_cus, "field 'username'", TextView.class);
    target.cust_loc = finder.findRequiredViewAsType(source, R.id.cust_loc, "field 'cust_loc'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabsStrip = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabsStrip'", PagerSlidingTabStrip.class);
    target.subTotalTxtVw = finder.findRequiredViewAsType(source, R.id.subTotalTxtVw, "field 'subTotalTxtVw'", TextView.class);
    target.totalTxtVw = finder.findRequiredViewAsType(source, R.id.totalTxtVw, "field 'totalTxtVw'", TextView.class);
    target.tipTxtvw = finder.findRequiredViewAsType(source, R.id.tipTxtvw, "field 'tipTxtvw'", TextView.class);
    target.tipPercentageTxtVw = finder.findRequiredViewAsType(source, R.id.tipPercentageTxtVw, "field 'tipPercentageTxtVw'", TextView.class);
    target.gst_tax = finder.findRequiredViewAsType(source, R.id.gst_tax, "field 'gst_tax'", TextView.class);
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
    target.dis_lay = finder.findRequiredViewAsType(source, R.id.dis_lay, "field 'dis_lay'", RelativeLayout.class);
    target.restaurantImg = finder.findRequiredViewAsType(source, R.id.restaurantImg, "field 'restaurantImg'", ImageView.class);
    target.selfListVw = finder.findRequiredViewAsType(source, R.id.selfListVw, "field 'selfListVw'", NestedListView.class);
    target.restaurantNameTxtVw = finder.findRequiredViewAsType(source, R.id.restaurantNameTxtVw, "field 'restaurantNameTxtVw'", TextView.class);
    // The description names both the field and the handler because this one view serves as both;
    // findRequiredView fetches it untyped so the same instance can be cast for the field and
    // stored for listener removal.
    view = finder.findRequiredView(source, R.id.phoneTxtVw, "field 'phoneTxtVw' and method 'phoneTxtVw'");
    target.phoneTxtVw = finder.castView(view, R.id.phoneTxtVw, "field 'phoneTxtVw'", TextView.class);
    this.phoneTxtVwView = view;
    // DebouncingOnClickListener drops a second click that lands before the first has been handled,
    // so a quick double tap runs phoneTxtVw once; the clicked View argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTxtVw();
      }
    });
    target.locationUserTxtVw = finder.findRequiredViewAsType(source, R.id.locationUserTxtVw, "field 'locationUserTxtVw'", TextView.class);
    // Same pattern: the location text is both an activity field and the trigger for
    // onLocationTxtVw.
    view = finder.findRequiredView(source, R.id.locationTxtVw, "field 'locationTxtVw' and method 'onLocationTxtVw'");
    target.locationTxtVw = finder.castView(view, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    this.locationTxtVwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationTxtVw();
      }
    });
    target.startTimeTxVw = finder.findRequiredViewAsType(source, R.id.startTimeTxVw, "field 'startTimeTxVw'", TextView.class);
    target.endTimeTxVw = finder.findRequiredViewAsType(source, R.id.endTimeTxVw, "field 'endTimeTxVw'", TextView.class);
    // A click runs onUpdatebtn, and the button is also exposed to the activity so it can be
    // changed there.
    view = finder.findRequiredView(source, R.id.updatebtn, "field 'updatebtn' and method 'onUpdatebtn'");
    target.updatebtn = finder.castView(view, R.id.updatebtn, "field 'updatebtn'", Button.class);
    this.updatebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatebtn();
      }
    });
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.update_cancel_lay = finder.findRequiredViewAsType(source, R.id.update_cancel_lay, "field 'update_cancel_lay'", LinearLayout.class);
    // The menu button's handler is onRestarantImgClick, so the clicked view and the method name do
    // not match; renaming either side means changing this call too.
    view = finder.findRequiredView(source, R.id.viewMenuBtn, "field 'viewMenuBtn' and method 'onRestarantImgClick'");
    target.viewMenuBtn = finder.castView(view, R.id.viewMenuBtn, "field 'viewMenuBtn'", Button.class);
    this.viewMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestarantImgClick();
      }
    });
    target.spinner_click = finder.findRequiredViewAsType(source, R.id.spinner_click, "field 'spinner_click'", LinearLayout.class);
    target.spinner_lay = finder.findRequiredViewAsType(source, R.id.spinner_lay, "field 'spinner_lay'", LinearLayout.class);
    target.editImg = finder.findRequiredViewAsType(source, R.id.editImg, "field 'editImg'", LinearLayout.class);
    target.zone_name = finder.findRequiredViewAsType(source, R.id.zone_name, "field 'zone_name'", TextView.class);
    target.order_detail_txt = finder.findRequiredViewAsType(source, R.id.order_detail_txt, "field 'order_detail_txt'", TextView.class);
    target.user_lay = finder.findRequiredViewAsType(source, R.id.user_lay, "field 'user_lay'", LinearLayout.class);
    target.del_lay = finder.findRequiredViewAsType(source, R.id.del_lay, "field 'del_lay'", LinearLayout.class);
    target.deliveryFeeTxtVw = finder.findRequiredViewAsType(source, R.id.deliveryFeeTxtVw, "field 'deliveryFeeTxtVw'", TextView.class);
    target.dashTextview = finder.findRequiredViewAsType(source, R.id.dashTextview, "field 'dashTextview'", TextView.class);
    target.userPhoneTxtVw = finder.findRequiredViewAsType(source, R.id.userPhoneTxtVw, "field 'userPhoneTxtVw'", TextView.class);
    target.paymentType = finder.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentType'", TextView.class);
    target.rltvCard_processingFree = finder.findRequiredViewAsType(source, R.id.rltvCard_processingFree, "field 'rltvCard_processingFree'", RelativeLayout.class);
    target.txtCardProcessingFee = finder.findRequiredViewAsType(source, R.id.txtCardProcessingFee, "field 'txtCardProcessingFee'", TextView.class);
    target.txttotalTxtVw = finder.findRequiredViewAsType(source, R.id.txttotalTxtVw, "field 'txttotalTxtVw'", TextView.class);
    // From here on, views are bound for clicks only: the description mentions just the method, and
    // no activity field receives the view.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    this.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addLayout, "method 'onAddClick'");
    this.addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_order, "method 'onCancel_order'");
    this.cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel_order();
      }
    });
    view = finder.findRequiredView(source, R.id.update_order, "method 'onUpdate_order'");
    this.updateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate_order();
      }
    });
    // phoneLayout is a separate click target from phoneTxtVw, with its own handler of the same
    // name.
    view = finder.findRequiredView(source, R.id.phoneLayout, "method 'phoneLayout'");
    this.phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLayout();
      }
    });
  }

  /**
   * Clears in a fixed order: every activity field, then each stored listener view, and last
   * this.target. A second call therefore finds target null and throws IllegalStateException,
   * instead of calling setOnClickListener on views already set to null.
   */
  @Override
  public void unbind() {
    // Copying into a local lets the assignments below run on the activity without rereading
    // this.target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's hold on the view tree; after this, any activity code
    // that touches these fields gets null.
    target.discount_val = null;
    target.date = null;
    target.time = null;
    target.username = null;
    target.cust_loc = null;
    target.viewPager = null;
    target.tabsStrip = null;
    target.subTotalTxtVw = null;
    target.totalTxtVw = null;
    target.tipTxtvw = null;
    target.tipPercentageTxtVw = null;
    target.gst_tax = null;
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
    target.dis_lay = null;
    target.restaurantImg = null;
    target.selfListVw = null;
    target.restaurantNameTxtVw = null;
    target.phoneTxtVw = null;
    target.locationUserTxtVw = null;
    target.locationTxtVw = null;
    target.startTimeTxVw = null;
    target.endTimeTxVw = null;
    target.updatebtn = null;
    target.spinner = null;
    target.update_cancel_lay = null;
    target.viewMenuBtn = null;
    target.spinner_click = null;
    target.spinner_lay = null;
    target.editImg = null;
    target.zone_name = null;
    target.order_detail_txt = null;
    target.user_lay = null;
    target.del_lay = null;
    target.deliveryFeeTxtVw = null;
    target.dashTextview = null;
    target.userPhoneTxtVw = null;
    target.paymentType = null;
    target.rltvCard_processingFree = null;
    target.txtCardProcessingFee = null;
    target.txttotalTxtVw = null;

    // Removing each listener matters because the anonymous listeners hold the activity; a view
    // kept alive elsewhere would otherwise keep the activity reachable and still call its
    // handlers.
    this.phoneTxtVwView.setOnClickListener(null);
    this.phoneTxtVwView = null;
    this.locationTxtVwView.setOnClickListener(null);
    this.locationTxtVwView = null;
    this.updatebtnView.setOnClickListener(null);
    this.updatebtnView = null;
    this.viewMenuBtnView.setOnClickListener(null);
    this.viewMenuBtnView = null;
    this.backBtnView.setOnClickListener(null);
    this.backBtnView = null;
    this.addLayoutView.setOnClickListener(null);
    this.addLayoutView = null;
    this.cancelOrderView.setOnClickListener(null);
    this.cancelOrderView = null;
    this.updateOrderView.setOnClickListener(null);
    this.updateOrderView = null;
    this.phoneLayoutView.setOnClickListener(null);
    this.phoneLayoutView = null;

    // Set last so the guard above reports a second unbind only after a first one has completed.
    this.target = null;
  }
}
