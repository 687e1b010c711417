/*
 * Connects a ManageAddress screen to its layout. The constructor stores the address RecyclerView
 * and the no_couriertxt TextView in the target's fields. It then sets debounced click listeners so
 * the add_new_adres and backBtn views call onAddAddress and onBackClick on the target. unbind
 * undoes all of this and may run only once per binding.
 */
package com.valmerix.fca.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class ManageAddress_ViewBinding<T extends ManageAddress> implements Unbinder {
  protected T target;

  private View view2131624103;

  private View view2131624102;

  public ManageAddress_ViewBinding(T target, View source) {
    // Finder.VIEW searches for each id under the given root View.
    this(target, Finder.VIEW, source);
  }

  public ManageAddress_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView; the
    // quoted text names the member in that error.
    target.adresslistRecycleview = finder.findRequiredViewAsType(source, R.id.adresslistRecycleview, "field 'adresslistRecycleview'", RecyclerView.class);
    target.no_couriertxt = finder.findRequiredViewAsType(source, R.id.no_couriertxt, "field 'no_couriertxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.add_new_adres, "method 'onAddAddress'");
    // The clicked view is kept only so that unbind can later remove its listener.
    view2131624103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adresslistRecycleview = null;
    target.no_couriertxt = null;

    // These views were never put into target fields, so only their listeners and the local
    // references are cleared.
    view2131624103.setOnClickListener(null);
    view2131624103 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
