/*
 * Fills the custom menu fragment's two text fields and its list from the source, and routes taps
 * on addLayout to onAddClick. Every lookup is required, so a missing id fails at bind time. unbind
 * clears the fields and detaches the add listener, and it can run only once.
 */
package com.valmerix.fca.ui.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmerix.fca.ui.views.NestedListView;
import com.food.delivery.R;

public class CustomMenuFragment_ViewBinding<T extends CustomMenuFragment> implements Unbinder {
  protected T target;

  private View view2131624176;

  public CustomMenuFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public CustomMenuFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.priceEdtTw = finder.findRequiredViewAsType(source, R.id.priceEdtTw, "field 'priceEdtTw'", EditText.class);
    target.itemNameEdtTw = finder.findRequiredViewAsType(source, R.id.itemNameEdtTw, "field 'itemNameEdtTw'", EditText.class);
    target.menuListVw = finder.findRequiredViewAsType(source, R.id.menuListVw, "field 'menuListVw'", NestedListView.class);
    // addLayout is bound for clicks only; its view is kept so unbind can detach the listener.
    view = finder.findRequiredView(source, R.id.addLayout, "method 'onAddClick'");
    view2131624176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceEdtTw = null;
    target.itemNameEdtTw = null;
    target.menuListVw = null;

    view2131624176.setOnClickListener(null);
    view2131624176 = null;

    this.target = null;
  }
}
