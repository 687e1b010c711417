/*
 * Connects SetPayPasswordActivity to its layout. The constructor assigns twelve view fields and
 * routes clicks on five views to the activity's onClick, matching the ids in its @OnClick list.
 * Four of the clickable views are also fields and are found once, then cast, while backRL is only
 * clicked. Each clickable view is kept here so unbind can detach its listener. unbind clears the
 * activity's fields and listeners and can run only once.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  private View getCodeTVView;

  private View switchNoPwdIVView;

  private View confirmTVView;

  private View clauseTVView;

  private View backRLView;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    // Searches from the decor view, so the ids must be in the content set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phoneTV, "field 'phoneTV'", TextView.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.codeET, "field 'codeET'", EditText.class);
    // A view that is both a field and a click target is looked up once, then castView checks its
    // type, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.getCodeTV, "field 'getCodeTV' and method 'onClick'");
    target.getCodeTV = Utils.castView(view, R.id.getCodeTV, "field 'getCodeTV'", TextView.class);
    getCodeTVView = view;
    // DebouncingOnClickListener ignores a further click until the first has been handled on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdET = Utils.findRequiredViewAsType(source, R.id.pwdET, "field 'pwdET'", EditText.class);
    // noPwdLL and agreementLL are declared as plain View fields, so they are found without a type
    // cast.
    target.noPwdLL = Utils.findRequiredView(source, R.id.noPwdLL, "field 'noPwdLL'");
    view = Utils.findRequiredView(source, R.id.switchNoPwdIV, "field 'switchNoPwdIV' and method 'onClick'");
    target.switchNoPwdIV = Utils.castView(view, R.id.switchNoPwdIV, "field 'switchNoPwdIV'", ImageView.class);
    switchNoPwdIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmTV, "field 'confirmTV' and method 'onClick'");
    target.confirmTV = Utils.castView(view, R.id.confirmTV, "field 'confirmTV'", TextView.class);
    confirmTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreementLL = Utils.findRequiredView(source, R.id.agreementLL, "field 'agreementLL'");
    target.checkedCB = Utils.findRequiredViewAsType(source, R.id.checkedCB, "field 'checkedCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.clauseTV, "field 'clauseTV' and method 'onClick'");
    target.clauseTV = Utils.castView(view, R.id.clauseTV, "field 'clauseTV'", TextView.class);
    clauseTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    backRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here instead of writing into
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.phoneTV = null;
    target.codeET = null;
    target.getCodeTV = null;
    target.pwdET = null;
    target.noPwdLL = null;
    target.switchNoPwdIV = null;
    target.tipsTV = null;
    target.confirmTV = null;
    target.agreementLL = null;
    target.checkedCB = null;
    target.clauseTV = null;

    // Each listener holds the activity through its captured target, so removing it drops that
    // reference.
    getCodeTVView.setOnClickListener(null);
    getCodeTVView = null;
    switchNoPwdIVView.setOnClickListener(null);
    switchNoPwdIVView = null;
    confirmTVView.setOnClickListener(null);
    confirmTVView = null;
    clauseTVView.setOnClickListener(null);
    clauseTVView = null;
    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}
