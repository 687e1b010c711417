/*
 * Connects an AcceptOrderActivity to the views of its layout. The constructor looks up each
 * required view by resource id, casts it to the expected type and stores it in a field on the
 * activity. It also attaches debounced click listeners that forward taps to five activity methods.
 * Any view that carries a listener is also kept in a private field here, so that unbind can detach
 * the listener. unbind reverses all of this and clears target, so an instance goes through one
 * bind and at most one unbind.
 */
package com.valmerix.fca.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.valmerix.fca.ui.views.NestedListView;
import com.food.delivery.R;

/**
 * Every assignment below uses only fields declared on AcceptOrderActivity, so the T bound lets any
 * subclass of that activity be bound the same way.
 */
public class AcceptOrderActivity_ViewBinding<T extends AcceptOrderActivity> implements Unbinder {
  /**
   * Not null from construction until unbind, which uses null as its marker that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here, apart from the activity's typed fields, because unbind
   * nulls those fields before it removes the listeners.
   */
  private View viewRestaurantImg;

  private View viewPhoneTxtVw;

  private View viewLocationTxtVw;

  /**
   * The back and accept buttons have no field on the activity, so these private references are the
   * only way unbind can reach them.
   */
  private View viewBackBtn;

  private View viewAcceptBtn;

  /**
   * Binds against a plain View root, with Finder.VIEW searching that view's hierarchy.
   */
  public AcceptOrderActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * target is final because the anonymous click listeners below capture it and call the activity
   * directly.
   */
  public AcceptOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field from its description
    // string, if source lacks the id or the view is not of the given class. A layout missing any
    // of these views therefore fails here at bind time instead of later with a
    // NullPointerException.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabsStrip = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabsStrip'", PagerSlidingTabStrip.class);
    target.subTotalTxtVw = finder.findRequiredViewAsType(source, R.id.subTotalTxtVw, "field 'subTotalTxtVw'", TextView.class);
    target.tipTxtvw = finder.findRequiredViewAsType(source, R.id.tipTxtvw, "field 'tipTxtvw'", TextView.class);
    target.tipPercentageTxtVw = finder.findRequiredViewAsType(source, R.id.tipPercentageTxtVw, "field 'tipPercentageTxtVw'", TextView.class);
    target.processinFeeTxtVw = finder.findRequiredViewAsType(source, R.id.processinFeeTxtVw, "field 'processinFeeTxtVw'", TextView.class);
    target.grandTotalTxtVw = finder.findRequiredViewAsType(source, R.id.grandTotalTxtVw, "field 'grandTotalTxtVw'", TextView.class);
    target.totalTxtVw = finder.findRequiredViewAsType(source, R.id.totalTxtVw, "field 'totalTxtVw'", TextView.class);
    target.paymentType = finder.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentType'", TextView.class);
    target.txttotalTxtVw = finder.findRequiredViewAsType(source, R.id.txttotalTxtVw, "field 'txttotalTxtVw'", TextView.class);
    target.rltvCard_processingFree = finder.findRequiredViewAsType(source, R.id.rltvCard_processingFree, "field 'rltvCard_processingFree'", RelativeLayout.class);
    target.txtCardProcessingFee = finder.findRequiredViewAsType(source, R.id.txtCardProcessingFee, "field 'txtCardProcessingFee'", TextView.class);
    target.totalLayout = finder.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    target.discount_val = finder.findRequiredViewAsType(source, R.id.discount_val, "field 'discount_val'", TextView.class);
    target.gst_tax = finder.findRequiredViewAsType(source, R.id.gst_tax, "field 'gst_tax'", TextView.class);
    target.priceEdtTw = finder.findRequiredViewAsType(source, R.id.priceEdtTw, "field 'priceEdtTw'", EditText.class);
    target.itemNameEdtTw = finder.findRequiredViewAsType(source, R.id.itemNameEdtTw, "field 'itemNameEdtTw'", EditText.class);
    target.menuLayout = finder.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.selfLayout = finder.findRequiredViewAsType(source, R.id.selfLayout, "field 'selfLayout'", LinearLayout.class);
    // The find and the cast are split here, unlike the plain field lookups, because the untyped
    // view is also needed for the listener and for viewRestaurantImg.
    view = finder.findRequiredView(source, R.id.restaurantImg, "field 'restaurantImg' and method 'onRestarantImgClick'");
    target.restaurantImg = finder.castView(view, R.id.restaurantImg, "field 'restaurantImg'", ImageView.class);
    viewRestaurantImg = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are enabled again on the
    // main thread, so a fast double tap runs onRestarantImgClick once. The flag is shared by all
    // such listeners, so a tap on another bound view in the same window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestarantImgClick();
      }
    });
    target.selfListVw = finder.findRequiredViewAsType(source, R.id.selfListVw, "field 'selfListVw'", NestedListView.class);
    target.restaurantNameTxtVw = finder.findRequiredViewAsType(source, R.id.restaurantNameTxtVw, "field 'restaurantNameTxtVw'", TextView.class);
    // The field and the handler share the name phoneTxtVw. Java keeps fields and methods apart, so
    // the listener calls the method while the next line sets the field.
    view = finder.findRequiredView(source, R.id.phoneTxtVw, "field 'phoneTxtVw' and method 'phoneTxtVw'");
    target.phoneTxtVw = finder.castView(view, R.id.phoneTxtVw, "field 'phoneTxtVw'", TextView.class);
    viewPhoneTxtVw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTxtVw();
      }
    });
    target.locationUserTxtVw = finder.findRequiredViewAsType(source, R.id.locationUserTxtVw, "field 'locationUserTxtVw'", TextView.class);
    view = finder.findRequiredView(source, R.id.locationTxtVw, "field 'locationTxtVw' and method 'onLocationTxtVw'");
    target.locationTxtVw = finder.castView(view, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    viewLocationTxtVw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationTxtVw();
      }
    });
    target.startTimeTxVw = finder.findRequiredViewAsType(source, R.id.startTimeTxVw, "field 'startTimeTxVw'", TextView.class);
    target.endTimeTxVw = finder.findRequiredViewAsType(source, R.id.endTimeTxVw, "field 'endTimeTxVw'", TextView.class);
    target.zone_name = finder.findRequiredViewAsType(source, R.id.zone_name, "field 'zone_name'", TextView.class);
    target.editImg = finder.findRequiredViewAsType(source, R.id.editImg, "field 'editImg'", LinearLayout.class);
    target.dashTextview = finder.findRequiredViewAsType(source, R.id.dashTextview, "field 'dashTextview'", TextView.class);
    target.userPhoneTxtVw = finder.findRequiredViewAsType(source, R.id.userPhoneTxtVw, "field 'userPhoneTxtVw'", TextView.class);
    // The description names only the method, because the back button is bound for clicks alone and
    // never stored on the activity.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The accept button is also bound for clicks only. A tap runs onUpdate_order, subject to the
    // same shared debounce as the other listeners.
    view = finder.findRequiredView(source, R.id.acceptbtn, "method 'onUpdate_order'");
    viewAcceptBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate_order();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read once into a local so that the null check and all the writes below act on
    // the same instance.
    T target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing the activity's references lets the views be collected. Any activity code that
    // reads these fields after unbind will see null.
    target.viewPager = null;
    target.tabsStrip = null;
    target.subTotalTxtVw = null;
    target.tipTxtvw = null;
    target.tipPercentageTxtVw = null;
    target.processinFeeTxtVw = null;
    target.grandTotalTxtVw = null;
    target.totalTxtVw = null;
    target.paymentType = null;
    target.txttotalTxtVw = null;
    target.rltvCard_processingFree = null;
    target.txtCardProcessingFee = null;
    target.totalLayout = null;
    target.discount_val = null;
    target.gst_tax = null;
    target.priceEdtTw = null;
    target.itemNameEdtTw = null;
    target.menuLayout = null;
    target.selfLayout = null;
    target.restaurantImg = null;
    target.selfListVw = null;
    target.restaurantNameTxtVw = null;
    target.phoneTxtVw = null;
    target.locationUserTxtVw = null;
    target.locationTxtVw = null;
    target.startTimeTxVw = null;
    target.endTimeTxVw = null;
    target.zone_name = null;
    target.editImg = null;
    target.dashTextview = null;
    target.userPhoneTxtVw = null;

    // Removing each listener drops the anonymous class, which holds target, so a view that
    // outlives this binding no longer keeps the activity reachable.
    viewRestaurantImg.setOnClickListener(null);
    viewRestaurantImg = null;
    viewPhoneTxtVw.setOnClickListener(null);
    viewPhoneTxtVw = null;
    viewLocationTxtVw.setOnClickListener(null);
    viewLocationTxtVw = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewAcceptBtn.setOnClickListener(null);
    viewAcceptBtn = null;

    // This is cleared last, so the guard above only reports the bindings as cleared once every
    // field and listener has been released.
    this.target = null;
  }
}
