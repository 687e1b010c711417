/*
 * Binds views from an inflated layout to fields of a HowItWorkFragment and wires five of them to
 * its click handlers, then undoes all of it in unbind. The constructor looks up each view by id
 * through the Finder, which fails with the given description if a required view is missing, and
 * casts it to the field's type. The five clickable views are also kept in this object so unbind
 * can detach their listeners. unbind may run only once, after which the fragment's fields are null
 * again.
 */
package com.valmerix.fca.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmerix.fca.ui.views.NestedListView;
import com.food.delivery.R;

public class HowItWorkFragment_ViewBinding<T extends HowItWorkFragment> implements Unbinder {
  protected T target;

  /**
   * These five views are stored only so unbind can clear their click listeners; each is assigned
   * in the constructor right after its target field.
   */
  private View createOrderBtnView;

  private View checkInBtnView;

  private View viewOfferView;

  private View hiwBtnView;

  private View upBtnView;

  /**
   * Convenience form that uses Finder.VIEW, so the source must be the layout's root View.
   */
  public HowItWorkFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * The source is typed as Object so the same lookup code serves whichever Finder is passed in,
   * which decides how ids are resolved against it.
   */
  public HowItWorkFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.dealsListVw = finder.findRequiredViewAsType(source, R.id.dealsListVw, "field 'dealsListVw'", NestedListView.class);
    target.hiwListVw = finder.findRequiredViewAsType(source, R.id.hiwListVw, "field 'hiwListVw'", NestedListView.class);
    // The view is fetched uncast first because the raw View is needed both for the listener and
    // for createOrderBtnView; the description string only feeds the error message if the id is
    // absent.
    view = finder.findRequiredView(source, R.id.createOrderBtn, "field 'createOrderBtn' and method 'onCreateOrder'");
    target.createOrderBtn = finder.castView(view, R.id.createOrderBtn, "field 'createOrderBtn'", Button.class);
    createOrderBtnView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the pending one
    // has been delivered, so a quick double tap calls onCreateOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.check_in_btn, "field 'check_in_btn' and method 'onCheckin'");
    target.check_in_btn = finder.castView(view, R.id.check_in_btn, "field 'check_in_btn'", Button.class);
    checkInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckin();
      }
    });
    view = finder.findRequiredView(source, R.id.view_offer, "field 'view_offer' and method 'onviewOffer'");
    target.view_offer = finder.castView(view, R.id.view_offer, "field 'view_offer'", Button.class);
    viewOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onviewOffer();
      }
    });
    view = finder.findRequiredView(source, R.id.hiwBtn, "field 'hiwBtn' and method 'onHiwBtn'");
    target.hiwBtn = finder.castView(view, R.id.hiwBtn, "field 'hiwBtn'", Button.class);
    hiwBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHiwBtn();
      }
    });
    target.regionalDealsTxtVw = finder.findRequiredViewAsType(source, R.id.regionalDealsTxtVw, "field 'regionalDealsTxtVw'", TextView.class);
    target.scrollViewLay = finder.findRequiredViewAsType(source, R.id.scrollViewLay, "field 'scrollViewLay'", ScrollView.class);
    target.lay = finder.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    // The layout id is up_btn while the fragment field is upBtn; both names must stay as written
    // for the lookup and the assignment to match.
    view = finder.findRequiredView(source, R.id.up_btn, "field 'upBtn' and method 'onupBtn'");
    target.upBtn = finder.castView(view, R.id.up_btn, "field 'upBtn'", ImageView.class);
    upBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onupBtn();
      }
    });
    target.createOrderBtnLay = finder.findRequiredViewAsType(source, R.id.createOrderBtnLay, "field 'createOrderBtnLay'", RelativeLayout.class);
    target.check_in_btn_lay = finder.findRequiredViewAsType(source, R.id.check_in_btn_lay, "field 'check_in_btn_lay'", RelativeLayout.class);
    target.view_offer_lay = finder.findRequiredViewAsType(source, R.id.view_offer_lay, "field 'view_offer_lay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dealsListVw = null;
    target.hiwListVw = null;
    target.createOrderBtn = null;
    target.check_in_btn = null;
    target.view_offer = null;
    target.hiwBtn = null;
    target.regionalDealsTxtVw = null;
    target.scrollViewLay = null;
    target.lay = null;
    target.upBtn = null;
    target.createOrderBtnLay = null;
    target.check_in_btn_lay = null;
    target.view_offer_lay = null;

    // Listeners are removed because each anonymous listener holds the fragment; leaving them would
    // keep it reachable from the views.
    createOrderBtnView.setOnClickListener(null);
    createOrderBtnView = null;
    checkInBtnView.setOnClickListener(null);
    checkInBtnView = null;
    viewOfferView.setOnClickListener(null);
    viewOfferView = null;
    hiwBtnView.setOnClickListener(null);
    hiwBtnView = null;
    upBtnView.setOnClickListener(null);
    upBtnView = null;

    // Clearing target is what marks this binding as finished for the check at the top.
    this.target = null;
  }
}
