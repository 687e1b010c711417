/*
 * Binds UpdateOrderActivity's order-detail screen. The main constructor fills the activity's view
 * fields from the source root and attaches debounced click listeners that forward to handler
 * methods on the target. A view that is both a field and a click target is found once with
 * findRequiredView and then cast with castView, so one View object backs both. Every view with a
 * listener is also held in a private field, which unbind uses to detach listeners after it nulls
 * the target's view fields. unbind then clears target, so it may run only once.
 */
package com.valmerix.fca.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ui.views.NestedListView;
import com.food.delivery.R;

public class UpdateOrderActivity_ViewBinding<T extends UpdateOrderActivity> implements Unbinder {
  /**
   * The bound activity; set for the life of the binding and null after unbind, which marks the
   * binding as released.
   */
  protected T target;

  /**
   * Each private View field holds one view that got a click listener, so that unbind can remove
   * it; none of them is handed to the target.
   */
  private View view2131624155;

  private View view2131624147;

  private View view2131624319;

  private View view2131624320;

  private View view2131624166;

  private View view2131624172;

  private View view2131624326;

  private View view2131624102;

  private View view2131624176;

  private View view2131624235;

  private View view2131624236;

  /**
   * Convenience form for a plain View root; it delegates to the main constructor with Finder.VIEW.
   */
  public UpdateOrderActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Every lookup here is required: a missing id or a wrong type throws with the quoted field or
   * method name in the message, and the constructor does not finish.
   */
  public UpdateOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener, and reassigned
    // before each use.
    View view;
    // findRequiredViewAsType looks the id up under source and checks it against the given class,
    // so the layout must put a TextView here.
    target.discount_val = finder.findRequiredViewAsType(source, R.id.discount_val, "field 'discount_val'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabsStrip = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabsStrip'", PagerSlidingTabStrip.class);
    target.subTotalTxtVw = finder.findRequiredViewAsType(source, R.id.subTotalTxtVw, "field 'subTotalTxtVw'", TextView.class);
    target.totalTxtVw = finder.findRequiredViewAsType(source, R.id.totalTxtVw, "field 'totalTxtVw'", TextView.class);
    target.tipTxtvw = finder.findRequiredViewAsType(source, R.id.tipTxtvw, "field 'tipTxtvw'", TextView.class);
    target.tipPercentageTxtVw = finder.findRequiredViewAsType(source, R.id.tipPercentageTxtVw, "field 'tipPercentageTxtVw'", TextView.class);
    target.payment_status = finder.findRequiredViewAsType(source, R.id.payment_status, "field 'payment_status'", TextView.class);
    target.ratng_txt = finder.findRequiredViewAsType(source, R.id.ratng_txt, "field 'ratng_txt'", TextView.class);
    target.cour_name = finder.findRequiredViewAsType(source, R.id.cour_name, "field 'cour_name'", TextView.class);
    target.processinFeeTxtVw = finder.findRequiredViewAsType(source, R.id.processinFeeTxtVw, "field 'processinFeeTxtVw'", TextView.class);
    // Two separate RatingBar fields are bound from two different ids.
    target.rating_courier = finder.findRequiredViewAsType(source, R.id.rating_courier, "field 'rating_courier'", RatingBar.class);
    target.rating_cour = finder.findRequiredViewAsType(source, R.id.rating_cour, "field 'rating_cour'", RatingBar.class);
    target.grandTotalTxtVw = finder.findRequiredViewAsType(source, R.id.grandTotalTxtVw, "field 'grandTotalTxtVw'", TextView.class);
    target.totalLayout = finder.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    target.discountEditTxt = finder.findRequiredViewAsType(source, R.id.discountEditTxt, "field 'discountEditTxt'", EditText.class);
    target.priceEdtTw = finder.findRequiredViewAsType(source, R.id.priceEdtTw, "field 'priceEdtTw'", EditText.class);
    target.itemNameEdtTw = finder.findRequiredViewAsType(source, R.id.itemNameEdtTw, "field 'itemNameEdtTw'", EditText.class);
    target.menuLayout = finder.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.selfLayout = finder.findRequiredViewAsType(source, R.id.selfLayout, "field 'selfLayout'", LinearLayout.class);
    target.self = finder.findRequiredViewAsType(source, R.id.self, "field 'self'", LinearLayout.class);
    target.restaurantImg = finder.findRequiredViewAsType(source, R.id.restaurantImg, "field 'restaurantImg'", ImageView.class);
    // The view at selfListVw must be a NestedListView, or the type check throws.
    target.selfListVw = finder.findRequiredViewAsType(source, R.id.selfListVw, "field 'selfListVw'", NestedListView.class);
    target.restaurantNameTxtVw = finder.findRequiredViewAsType(source, R.id.restaurantNameTxtVw, "field 'restaurantNameTxtVw'", TextView.class);
    // The description covers both the field and the method, so a lookup error names both uses.
    view = finder.findRequiredView(source, R.id.phoneTxtVw, "field 'phoneTxtVw' and method 'phoneTxtVw'");
    // castView type-checks the view already found instead of searching again, which keeps the
    // field and the listener on the same object.
    target.phoneTxtVw = finder.castView(view, R.id.phoneTxtVw, "field 'phoneTxtVw'", TextView.class);
    view2131624155 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click is
    // released, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTxtVw();
      }
    });
    target.locationUserTxtVw = finder.findRequiredViewAsType(source, R.id.locationUserTxtVw, "field 'locationUserTxtVw'", TextView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.dis_lay = finder.findRequiredViewAsType(source, R.id.dis_lay, "field 'dis_lay'", RelativeLayout.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.gst_tax = finder.findRequiredViewAsType(source, R.id.gst_tax, "field 'gst_tax'", TextView.class);
    // The location field's clicks go to onLocationTxtVw.
    view = finder.findRequiredView(source, R.id.locationTxtVw, "field 'locationTxtVw' and method 'onLocationTxtVw'");
    target.locationTxtVw = finder.castView(view, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationTxtVw();
      }
    });
    target.startTimeTxVw = finder.findRequiredViewAsType(source, R.id.startTimeTxVw, "field 'startTimeTxVw'", TextView.class);
    target.endTimeTxVw = finder.findRequiredViewAsType(source, R.id.endTimeTxVw, "field 'endTimeTxVw'", TextView.class);
    // updatebtn and canclbtn are each bound as a field and as a click target, calling onUpdatebtn
    // and oncanclbtn_order.
    view = finder.findRequiredView(source, R.id.updatebtn, "field 'updatebtn' and method 'onUpdatebtn'");
    target.updatebtn = finder.castView(view, R.id.updatebtn, "field 'updatebtn'", Button.class);
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatebtn();
      }
    });
    view = finder.findRequiredView(source, R.id.canclbtn, "field 'canclbtn' and method 'oncanclbtn_order'");
    target.canclbtn = finder.castView(view, R.id.canclbtn, "field 'canclbtn'", Button.class);
    view2131624320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncanclbtn_order();
      }
    });
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.update_cancel_lay = finder.findRequiredViewAsType(source, R.id.update_cancel_lay, "field 'update_cancel_lay'", LinearLayout.class);
    // Clicks on viewMenuBtn go to onRestarantImgClick; restaurantImg itself gets no listener here.
    view = finder.findRequiredView(source, R.id.viewMenuBtn, "field 'viewMenuBtn' and method 'onRestarantImgClick'");
    target.viewMenuBtn = finder.castView(view, R.id.viewMenuBtn, "field 'viewMenuBtn'", Button.class);
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestarantImgClick();
      }
    });
    target.spinner_click = finder.findRequiredViewAsType(source, R.id.spinner_click, "field 'spinner_click'", LinearLayout.class);
    target.spinner_lay = finder.findRequiredViewAsType(source, R.id.spinner_lay, "field 'spinner_lay'", LinearLayout.class);
    // Bound as a LinearLayout; its clicks call onEdit.
    view = finder.findRequiredView(source, R.id.editImg, "field 'editImg' and method 'onEdit'");
    target.editImg = finder.castView(view, R.id.editImg, "field 'editImg'", LinearLayout.class);
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.zone_name = finder.findRequiredViewAsType(source, R.id.zone_name, "field 'zone_name'", TextView.class);
    target.cust_lay = finder.findRequiredViewAsType(source, R.id.cust_lay, "field 'cust_lay'", LinearLayout.class);
    target.del_lay = finder.findRequiredViewAsType(source, R.id.del_lay, "field 'del_lay'", LinearLayout.class);
    target.rel_rating = finder.findRequiredViewAsType(source, R.id.rel_rating, "field 'rel_rating'", RelativeLayout.class);
    // got_it is both a field and a click target whose clicks call onGotClick.
    view = finder.findRequiredView(source, R.id.got_it, "field 'got_it' and method 'onGotClick'");
    target.got_it = finder.castView(view, R.id.got_it, "field 'got_it'", Button.class);
    view2131624326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotClick();
      }
    });
    target.order_detail_txt = finder.findRequiredViewAsType(source, R.id.order_detail_txt, "field 'order_detail_txt'", TextView.class);
    target.dashTextview = finder.findRequiredViewAsType(source, R.id.dashTextview, "field 'dashTextview'", TextView.class);
    target.userPhoneTxtVw = finder.findRequiredViewAsType(source, R.id.userPhoneTxtVw, "field 'userPhoneTxtVw'", TextView.class);
    target.paymentType = finder.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentType'", TextView.class);
    target.rltvCard_processingFree = finder.findRequiredViewAsType(source, R.id.rltvCard_processingFree, "field 'rltvCard_processingFree'", RelativeLayout.class);
    target.txtCardProcessingFee = finder.findRequiredViewAsType(source, R.id.txtCardProcessingFee, "field 'txtCardProcessingFee'", TextView.class);
    target.txttotalTxtVw = finder.findRequiredViewAsType(source, R.id.txttotalTxtVw, "field 'txttotalTxtVw'", TextView.class);
    target.deliveryFeeTxtVw = finder.findRequiredViewAsType(source, R.id.deliveryFeeTxtVw, "field 'deliveryFeeTxtVw'", TextView.class);
    // From here on the views are click targets only: none is assigned to the target, so the
    // activity reaches them only through these handlers.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addLayout, "method 'onAddClick'");
    view2131624176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    // cancel_order and update_order are separate from canclbtn and updatebtn above and call
    // onCancel_order and onUpdate_order.
    view = finder.findRequiredView(source, R.id.cancel_order, "method 'onCancel_order'");
    view2131624235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel_order();
      }
    });
    view = finder.findRequiredView(source, R.id.update_order, "method 'onUpdate_order'");
    view2131624236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate_order();
      }
    });
  }

  /**
   * Releases the binding in a fixed order: first the target's view fields, then the listeners,
   * then the target reference.
   */
  @Override
  public void unbind() {
    // The local copy keeps the null check and the field clearing on one reference.
    T target = this.target;
    // A repeated unbind stops here rather than dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field drops the activity's references to the layout's views; after this
    // the activity must not use them.
    target.discount_val = null;
    target.viewPager = null;
    target.tabsStrip = null;
    target.subTotalTxtVw = null;
    target.totalTxtVw = null;
    target.tipTxtvw = null;
    target.tipPercentageTxtVw = null;
    target.payment_status = null;
    target.ratng_txt = null;
    target.cour_name = null;
    target.processinFeeTxtVw = null;
    target.rating_courier = null;
    target.rating_cour = null;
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
    target.username = null;
    target.dis_lay = null;
    target.date = null;
    target.time = null;
    target.gst_tax = null;
    target.locationTxtVw = null;
    target.startTimeTxVw = null;
    target.endTimeTxVw = null;
    target.updatebtn = null;
    target.canclbtn = null;
    target.spinner = null;
    target.update_cancel_lay = null;
    target.viewMenuBtn = null;
    target.spinner_click = null;
    target.spinner_lay = null;
    target.editImg = null;
    target.zone_name = null;
    target.cust_lay = null;
    target.del_lay = null;
    target.rel_rating = null;
    target.got_it = null;
    target.order_detail_txt = null;
    target.dashTextview = null;
    target.userPhoneTxtVw = null;
    target.paymentType = null;
    target.rltvCard_processingFree = null;
    target.txtCardProcessingFee = null;
    target.txttotalTxtVw = null;
    target.deliveryFeeTxtVw = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captured target.
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
    view2131624320.setOnClickListener(null);
    view2131624320 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624326.setOnClickListener(null);
    view2131624326 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
    view2131624236.setOnClickListener(null);
    view2131624236 = null;

    // Marks the binding as released; the guard at the top of unbind relies on this.
    this.target = null;
  }
}
