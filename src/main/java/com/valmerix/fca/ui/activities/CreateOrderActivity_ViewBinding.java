/*
 * Connects the views of CreateOrderActivity's layout to the activity's fields and routes clicks on
 * twenty views to its handler methods, then undoes all of this in unbind. The constructor looks up
 * each view by resource id through a Finder and casts it to the field's type. For a clickable view
 * it also keeps the raw View in a private reference, so that unbind can later detach the listener.
 * Every lookup is required, so the layout must already be in place when the binder is built.
 * unbind can succeed only once, because it clears target and a second call throws
 * IllegalStateException.
 */
package com.valmerix.fca.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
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
 * T is bounded by CreateOrderActivity so the binder can assign the activity's view fields
 * directly. Those fields must therefore be visible within this package and must not be private.
 */
public class CreateOrderActivity_ViewBinding<T extends CreateOrderActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. After unbind it is null, and that null is
   * the signal that the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these twenty references keeps a clickable View so unbind can remove its listener. This
   * includes the six views from tipLayout onward that have no field on the activity, for which
   * these references are the only handle.
   */
  private View viewMenuBtnRef;

  private View vewRestImgeRef;

  private View restaurantImgRef;

  private View phoneTxtVwRef;

  private View locationUserTxtVwRef;

  private View locationTxtVwRef;

  private View timeCheckRef;

  private View asapCheckRef;

  private View startTimeLayoutRef;

  private View endTimeLayoutRef;

  private View locationUserlayRef;

  private View lnrCashRef;

  private View lnrCardRef;

  private View editImgRef;

  private View tipLayoutRef;

  private View backBtnRef;

  private View questionImgRef;

  private View addLayoutRef;

  private View submitBtnRef;

  private View applyLayoutRef;

  /**
   * Binds against a plain View root. Finder.VIEW searches for every id inside that root.
   */
  public CreateOrderActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Builds all bindings in one pass. A required view that is missing or of the wrong type fails
   * here, and the quoted description string names the field or method that could not be bound.
   */
  public CreateOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A view that only fills a field is found and cast in one call, and no reference is kept
    // because there is no listener to remove later.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    // A view with both a field and a click handler is found once, cast for the field, stored for
    // unbind and then given a listener. The same View object serves all three purposes.
    view = finder.findRequiredView(source, R.id.viewMenuBtn, "field 'viewMenuBtn' and method 'onRestarantImgClick'");
    target.viewMenuBtn = finder.castView(view, R.id.viewMenuBtn, "field 'viewMenuBtn'", Button.class);
    viewMenuBtnRef = view;
    // DebouncingOnClickListener forwards a click to doClick and drops rapid repeat clicks, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The menu button calls onRestarantImgClick rather than a handler named after itself, so
        // renaming that method on the activity requires changing this call too.
        target.onRestarantImgClick();
      }
    });
    // The vew_rest_imge button is bound the same way, with its own handler onvew_rest_imgeClick.
    view = finder.findRequiredView(source, R.id.vew_rest_imge, "field 'vew_rest_imge' and method 'onvew_rest_imgeClick'");
    target.vew_rest_imge = finder.castView(view, R.id.vew_rest_imge, "field 'vew_rest_imge'", Button.class);
    vewRestImgeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onvew_rest_imgeClick();
      }
    });
    // This block up to selfLayout covers display and input views (totals, tax, tip, fees, discount
    // and item entry) that need a field but no listener.
    target.tabsStrip = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabsStrip'", PagerSlidingTabStrip.class);
    target.subTotalTxtVw = finder.findRequiredViewAsType(source, R.id.subTotalTxtVw, "field 'subTotalTxtVw'", TextView.class);
    target.totalTxtVw = finder.findRequiredViewAsType(source, R.id.totalTxtVw, "field 'totalTxtVw'", TextView.class);
    target.gst_tax = finder.findRequiredViewAsType(source, R.id.gst_tax, "field 'gst_tax'", TextView.class);
    target.tipTxtvw = finder.findRequiredViewAsType(source, R.id.tipTxtvw, "field 'tipTxtvw'", TextView.class);
    target.tipPercentageTxtVw = finder.findRequiredViewAsType(source, R.id.tipPercentageTxtVw, "field 'tipPercentageTxtVw'", TextView.class);
    target.processinFeeTxtVw = finder.findRequiredViewAsType(source, R.id.processinFeeTxtVw, "field 'processinFeeTxtVw'", TextView.class);
    target.grandTotalTxtVw = finder.findRequiredViewAsType(source, R.id.grandTotalTxtVw, "field 'grandTotalTxtVw'", TextView.class);
    target.totalLayout = finder.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    target.discountEditTxt = finder.findRequiredViewAsType(source, R.id.discountEditTxt, "field 'discountEditTxt'", EditText.class);
    target.priceEdtTw = finder.findRequiredViewAsType(source, R.id.priceEdtTw, "field 'priceEdtTw'", EditText.class);
    target.itemNameEdtTw = finder.findRequiredViewAsType(source, R.id.itemNameEdtTw, "field 'itemNameEdtTw'", EditText.class);
    target.menuLayout = finder.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.selfLayout = finder.findRequiredViewAsType(source, R.id.selfLayout, "field 'selfLayout'", LinearLayout.class);
    // The restaurant image has its own handler, onRestaurentClick, which is separate from the
    // onRestarantImgClick used by the menu button above.
    view = finder.findRequiredView(source, R.id.restaurantImg, "field 'restaurantImg' and method 'onRestaurentClick'");
    target.restaurantImg = finder.castView(view, R.id.restaurantImg, "field 'restaurantImg'", ImageView.class);
    restaurantImgRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestaurentClick();
      }
    });
    // Both lists are cast to NestedListView, so the layout must declare that class for these ids
    // or the cast fails here.
    target.selfListVw = finder.findRequiredViewAsType(source, R.id.selfListVw, "field 'selfListVw'", NestedListView.class);
    target.menuListVw = finder.findRequiredViewAsType(source, R.id.menuListVw, "field 'menuListVw'", NestedListView.class);
    target.restaurantNameTxtVw = finder.findRequiredViewAsType(source, R.id.restaurantNameTxtVw, "field 'restaurantNameTxtVw'", TextView.class);
    // The activity has a field and a method both named phoneTxtVw. Java keeps the two apart, so
    // the call in doClick runs the method.
    view = finder.findRequiredView(source, R.id.phoneTxtVw, "field 'phoneTxtVw' and method 'phoneTxtVw'");
    target.phoneTxtVw = finder.castView(view, R.id.phoneTxtVw, "field 'phoneTxtVw'", TextView.class);
    phoneTxtVwRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTxtVw();
      }
    });
    // The location text view and its parent layout (bound below at locationUserlay) each get their
    // own handler, OnLocationSelect and OnlocationUserlaySelect, so a tap on either one is handled
    // separately.
    view = finder.findRequiredView(source, R.id.locationUserTxtVw, "field 'locationUserTxtVw' and method 'OnLocationSelect'");
    target.locationUserTxtVw = finder.castView(view, R.id.locationUserTxtVw, "field 'locationUserTxtVw'", TextView.class);
    locationUserTxtVwRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLocationSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.locationTxtVw, "field 'locationTxtVw' and method 'onLocationTxtVw'");
    target.locationTxtVw = finder.castView(view, R.id.locationTxtVw, "field 'locationTxtVw'", TextView.class);
    locationTxtVwRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationTxtVw();
      }
    });
    // These time and zone views are only displayed. Taps on the time area are handled by the check
    // images and the start and end layouts bound below.
    target.timeTxtVw = finder.findRequiredViewAsType(source, R.id.timeTxtVw, "field 'timeTxtVw'", TextView.class);
    target.startTimeTxVw = finder.findRequiredViewAsType(source, R.id.startTimeTxVw, "field 'startTimeTxVw'", TextView.class);
    target.endTimeTxVw = finder.findRequiredViewAsType(source, R.id.endTimeTxVw, "field 'endTimeTxVw'", TextView.class);
    target.zone_name = finder.findRequiredViewAsType(source, R.id.zone_name, "field 'zone_name'", TextView.class);
    target.end_icon = finder.findRequiredViewAsType(source, R.id.end_icon, "field 'end_icon'", ImageView.class);
    target.start_icon = finder.findRequiredViewAsType(source, R.id.start_icon, "field 'start_icon'", ImageView.class);
    // timeCheck and asapCheck are each both a field and a method of the same name on the activity,
    // just like phoneTxtVw.
    view = finder.findRequiredView(source, R.id.timeCheck, "field 'timeCheck' and method 'timeCheck'");
    target.timeCheck = finder.castView(view, R.id.timeCheck, "field 'timeCheck'", ImageView.class);
    timeCheckRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.asapCheck, "field 'asapCheck' and method 'asapCheck'");
    target.asapCheck = finder.castView(view, R.id.asapCheck, "field 'asapCheck'", ImageView.class);
    asapCheckRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.asapCheck();
      }
    });
    // The start and end time layouts are cast to LinearLayout and bound to onStartTimeClick and
    // onEndTimeClick respectively.
    view = finder.findRequiredView(source, R.id.startTimeLayout, "field 'startTimeLayout' and method 'onStartTimeClick'");
    target.startTimeLayout = finder.castView(view, R.id.startTimeLayout, "field 'startTimeLayout'", LinearLayout.class);
    startTimeLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.endTimeLayout, "field 'endTimeLayout' and method 'onEndTimeClick'");
    target.endTimeLayout = finder.castView(view, R.id.endTimeLayout, "field 'endTimeLayout'", LinearLayout.class);
    endTimeLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.locationUserlay, "field 'locationUserlay' and method 'OnlocationUserlaySelect'");
    target.locationUserlay = finder.castView(view, R.id.locationUserlay, "field 'locationUserlay'", LinearLayout.class);
    locationUserlayRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnlocationUserlaySelect();
      }
    });
    target.deliveryFeeTxtVw = finder.findRequiredViewAsType(source, R.id.deliveryFeeTxtVw, "field 'deliveryFeeTxtVw'", TextView.class);
    target.deliveryFeeTxtTxtVw = finder.findRequiredViewAsType(source, R.id.deliveryFeeTxtTxtVw, "field 'deliveryFeeTxtTxtVw'", TextView.class);
    target.acntVrfctnStatus = finder.findRequiredViewAsType(source, R.id.acntVrfctnStatus, "field 'acntVrfctnStatus'", TextView.class);
    // The cash and card payment rows are clickable LinearLayouts. The card processing fee row,
    // bound between them, is cast to RelativeLayout and gets no listener.
    view = finder.findRequiredView(source, R.id.lnrCash, "field 'lnrCash' and method 'onCashClick'");
    target.lnrCash = finder.castView(view, R.id.lnrCash, "field 'lnrCash'", LinearLayout.class);
    lnrCashRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashClick();
      }
    });
    target.rltvCard_processingFree = finder.findRequiredViewAsType(source, R.id.rltvCard_processingFree, "field 'rltvCard_processingFree'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.lnrCard, "field 'lnrCard' and method 'onCardClick'");
    target.lnrCard = finder.castView(view, R.id.lnrCard, "field 'lnrCard'", LinearLayout.class);
    lnrCardRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick();
      }
    });
    // editImg is cast to LinearLayout despite its name, so the layout must use that type for this
    // id.
    view = finder.findRequiredView(source, R.id.editImg, "field 'editImg' and method 'onEdit'");
    target.editImg = finder.castView(view, R.id.editImg, "field 'editImg'", LinearLayout.class);
    editImgRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    // These remaining fields are display views plus the phone number input, which is an EditText.
    // None of them takes clicks.
    target.txtSlct_cash = finder.findRequiredViewAsType(source, R.id.txtSlct_cash, "field 'txtSlct_cash'", TextView.class);
    target.txtSlct_card = finder.findRequiredViewAsType(source, R.id.txtSlct_card, "field 'txtSlct_card'", TextView.class);
    target.txtCardProcessingFee = finder.findRequiredViewAsType(source, R.id.txtCardProcessingFee, "field 'txtCardProcessingFee'", TextView.class);
    target.grandTotalTxtFinal = finder.findRequiredViewAsType(source, R.id.grandTotalTxtFinal, "field 'grandTotalTxtFinal'", TextView.class);
    target.phoneNumberTxtVw = finder.findRequiredViewAsType(source, R.id.phoneNumberTxtVw, "field 'phoneNumberTxtVw'", EditText.class);
    // From here to the end, views are bound only for clicks. The activity gets no field for them,
    // so the private reference is the only thing that keeps each view for unbind.
    view = finder.findRequiredView(source, R.id.tipLayout, "method 'OnTipLayout'");
    tipLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTipLayout();
      }
    });
    // The back button, help image, add row, submit button and apply row follow the same click-only
    // pattern, each routed to its own handler.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.questionImg, "method 'onQuestionImgClick'");
    questionImgRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionImgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addLayout, "method 'onAddClick'");
    addLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.submitBtn, "method 'onSubmit'");
    submitBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.applyLayout, "method 'onApply'");
    applyLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local before the null check, so the check and every assignment
    // below operate on the same activity.
    T target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the cleared
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is set back to null, so a field added there must
    // also be cleared here.
    target.viewPager = null;
    target.viewMenuBtn = null;
    target.vew_rest_imge = null;
    target.tabsStrip = null;
    target.subTotalTxtVw = null;
    target.totalTxtVw = null;
    target.gst_tax = null;
    target.tipTxtvw = null;
    target.tipPercentageTxtVw = null;
    target.processinFeeTxtVw = null;
    target.grandTotalTxtVw = null;
    target.totalLayout = null;
    target.discountEditTxt = null;
    target.priceEdtTw = null;
    target.itemNameEdtTw = null;
    target.menuLayout = null;
    target.selfLayout = null;
    target.restaurantImg = null;
    target.selfListVw = null;
    target.menuListVw = null;
    target.restaurantNameTxtVw = null;
    target.phoneTxtVw = null;
    target.locationUserTxtVw = null;
    target.locationTxtVw = null;
    target.timeTxtVw = null;
    target.startTimeTxVw = null;
    target.endTimeTxVw = null;
    target.zone_name = null;
    target.end_icon = null;
    target.start_icon = null;
    target.timeCheck = null;
    target.asapCheck = null;
    target.startTimeLayout = null;
    target.endTimeLayout = null;
    target.locationUserlay = null;
    target.deliveryFeeTxtVw = null;
    target.deliveryFeeTxtTxtVw = null;
    target.acntVrfctnStatus = null;
    target.lnrCash = null;
    target.rltvCard_processingFree = null;
    target.lnrCard = null;
    target.editImg = null;
    target.txtSlct_cash = null;
    target.txtSlct_card = null;
    target.txtCardProcessingFee = null;
    target.grandTotalTxtFinal = null;
    target.phoneNumberTxtVw = null;

    // Each listener is detached before its reference is dropped, so that a later click on a view
    // that is still alive cannot reach the activity. All twenty references set in the constructor
    // are covered, including the six click-only ones.
    viewMenuBtnRef.setOnClickListener(null);
    viewMenuBtnRef = null;
    vewRestImgeRef.setOnClickListener(null);
    vewRestImgeRef = null;
    restaurantImgRef.setOnClickListener(null);
    restaurantImgRef = null;
    phoneTxtVwRef.setOnClickListener(null);
    phoneTxtVwRef = null;
    locationUserTxtVwRef.setOnClickListener(null);
    locationUserTxtVwRef = null;
    locationTxtVwRef.setOnClickListener(null);
    locationTxtVwRef = null;
    timeCheckRef.setOnClickListener(null);
    timeCheckRef = null;
    asapCheckRef.setOnClickListener(null);
    asapCheckRef = null;
    startTimeLayoutRef.setOnClickListener(null);
    startTimeLayoutRef = null;
    endTimeLayoutRef.setOnClickListener(null);
    endTimeLayoutRef = null;
    locationUserlayRef.setOnClickListener(null);
    locationUserlayRef = null;
    lnrCashRef.setOnClickListener(null);
    lnrCashRef = null;
    lnrCardRef.setOnClickListener(null);
    lnrCardRef = null;
    editImgRef.setOnClickListener(null);
    editImgRef = null;
    tipLayoutRef.setOnClickListener(null);
    tipLayoutRef = null;
    backBtnRef.setOnClickListener(null);
    backBtnRef = null;
    questionImgRef.setOnClickListener(null);
    questionImgRef = null;
    addLayoutRef.setOnClickListener(null);
    addLayoutRef = null;
    submitBtnRef.setOnClickListener(null);
    submitBtnRef = null;
    applyLayoutRef.setOnClickListener(null);
    applyLayoutRef = null;

    // Cleared last, and this is what makes any further unbind call throw.
    this.target = null;
  }
}
