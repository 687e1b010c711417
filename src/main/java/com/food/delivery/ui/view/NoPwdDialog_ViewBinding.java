/*
 * Wires NoPwdDialog's annotated fields and handlers to its views. The constructor finds each
 * required view by id, assigns the fields and attaches listeners that call back into the dialog,
 * and unbind undoes all of it. Click listeners are debouncing ones, so rapid repeat taps are
 * dropped. unbind may run only once; a second call throws IllegalStateException.
 */
package com.food.delivery.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class NoPwdDialog_ViewBinding implements Unbinder {
  private NoPwdDialog target;

  /**
   * Views that carry listeners, kept so unbind can remove those listeners after the fields are
   * cleared.
   */
  private View checkedCBView;
  private View okBTView;
  private View closeIVView;
  private View clauseTVView;

  @UiThread
  public NoPwdDialog_ViewBinding(NoPwdDialog target) {
    // Uses the dialog's decor view as the search root, so the dialog's content must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoPwdDialog_ViewBinding(final NoPwdDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the layout, and the quoted text names
    // the field or method in the message.
    target.pwdET = Utils.findRequiredViewAsType(source, R.id.pwdET, "field 'pwdET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkedCB, "field 'checkedCB' and method 'onCheckedChanged'");
    target.checkedCB = Utils.castView(view, R.id.checkedCB, "field 'checkedCB'", CheckBox.class);
    checkedCBView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'onClick'");
    target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
    okBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // closeIV and clauseTV have no fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'onClick'");
    closeIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clauseTV, "method 'onClick'");
    clauseTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so its fields can still be cleared after this.target is nulled.
    NoPwdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdET = null;
    target.checkedCB = null;
    target.okBT = null;

    ((CompoundButton) checkedCBView).setOnCheckedChangeListener(null);
    checkedCBView = null;
    okBTView.setOnClickListener(null);
    okBTView = null;
    closeIVView.setOnClickListener(null);
    closeIVView = null;
    clauseTVView.setOnClickListener(null);
    clauseTVView = null;
  }
}
