/*
 * Connects ManageProfileActivty to its layout. The constructor places the three EditTexts into the
 * target's fields. It then sets debounced click listeners so backBtn calls onBack and update_prof
 * calls Onupdate. A missing or wrongly typed view makes the constructor throw.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class ManageProfileActivty_ViewBinding<T extends ManageProfileActivty> implements Unbinder {
  protected T target;

  private View view2131624102;

  private View view2131624506;

  public ManageProfileActivty_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public ManageProfileActivty_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.nameEdTxt = finder.findRequiredViewAsType(source, R.id.nameEdTxt, "field 'nameEdTxt'", EditText.class);
    target.lastEdt = finder.findRequiredViewAsType(source, R.id.lastEdt, "field 'lastEdt'", EditText.class);
    target.email = finder.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    // The quoted method name appears in the error message if backBtn is not found.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBack'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.update_prof, "method 'Onupdate'");
    // The view is kept so that unbind can detach the listener that calls Onupdate.
    view2131624506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onupdate();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdTxt = null;
    target.lastEdt = null;
    target.email = null;

    // After this, clicks no longer reach the activity, even though the views themselves remain.
    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624506.setOnClickListener(null);
    view2131624506 = null;

    this.target = null;
  }
}
