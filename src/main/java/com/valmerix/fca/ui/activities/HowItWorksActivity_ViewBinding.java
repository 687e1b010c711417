/*
 * Sets a click listener on the activity's back button that calls onBackClick, and keeps that
 * button view so that unbind can remove the listener.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class HowItWorksActivity_ViewBinding<T extends HowItWorksActivity> implements Unbinder {
  protected T target;

  private View view2131624102;

  public HowItWorksActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public HowItWorksActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This lookup is required, so the binding fails if the layout has no back button.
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
    // Calling unbind a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
