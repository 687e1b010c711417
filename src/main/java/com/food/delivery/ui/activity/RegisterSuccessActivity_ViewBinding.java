/*
 * Connects RegisterSuccessActivity to its inflated layout. The constructor looks up seven views by
 * id and stores them in the activity's fields, then attaches click listeners to three more views
 * that all forward to the activity's single onClick. The three clickable views are kept in fields
 * here so that unbind can detach their listeners later. Binding must happen after the activity's
 * layout is set. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View backRLView;

  private View registerTVView;

  private View backHomeLLView;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type, and the quoted
    // description names the field in the error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.enterpriseCodeTV = Utils.findRequiredViewAsType(source, R.id.enterpriseCodeTV, "field 'enterpriseCodeTV'", TextView.class);
    target.userCodeTV = Utils.findRequiredViewAsType(source, R.id.userCodeTV, "field 'userCodeTV'", TextView.class);
    target.userPhoneTV = Utils.findRequiredViewAsType(source, R.id.userPhoneTV, "field 'userPhoneTV'", TextView.class);
    target.userRoleNameTV = Utils.findRequiredViewAsType(source, R.id.userRoleNameTV, "field 'userRoleNameTV'", TextView.class);
    target.drawBalanceTV = Utils.findRequiredViewAsType(source, R.id.drawBalanceTV, "field 'drawBalanceTV'", TextView.class);
    target.addressLL = Utils.findRequiredViewAsType(source, R.id.addressLL, "field 'addressLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    backRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTV, "method 'onClick'");
    registerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backHomeLL, "method 'onClick'");
    backHomeLLView = view;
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
    RegisterSuccessActivity target = this.target;
    // Because target is nulled first, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.enterpriseCodeTV = null;
    target.userCodeTV = null;
    target.userPhoneTV = null;
    target.userRoleNameTV = null;
    target.drawBalanceTV = null;
    target.addressLL = null;

    // Each anonymous listener captured the activity through target, so removing the listeners
    // drops those references.
    backRLView.setOnClickListener(null);
    backRLView = null;
    registerTVView.setOnClickListener(null);
    registerTVView = null;
    backHomeLLView.setOnClickListener(null);
    backHomeLLView = null;
  }
}
