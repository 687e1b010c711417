/*
 * Binds the login screen's views to a LoginActivity, wires eight click handlers to it, and later
 * undoes both. The constructor looks up each required view in the source through the Finder. It
 * stores five of those views in the target's fields. It keeps every clickable view in a private
 * field so that unbind can clear its listener. Each listener forwards a click to one method on the
 * target. unbind works once per instance; a second call throws because target has been cleared.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null; a null value is how unbind tells that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each of these eight fields keeps one clickable view only so that unbind can detach its
   * listener. The names are used as they stand.
   */
  private View view2131624218;

  private View view2131624212;

  private View view2131624217;

  private View view2131624215;

  private View view2131624216;

  private View view2131624214;

  private View view2131624213;

  private View view2131624219;

  /**
   * Convenience form for a View root: Finder.VIEW searches the given view's hierarchy for the ids.
   */
  public LoginActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * target is final so the anonymous listeners below can capture it. Each quoted text names the
   * field or method that needed the view, and appears in the error raised when a required id is
   * not found in source.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.userNameEdtTxt = finder.findRequiredViewAsType(source, R.id.nameEdTxt, "field 'userNameEdtTxt'", EditText.class);
    target.versionTxtVw = finder.findRequiredViewAsType(source, R.id.versionTxtVw, "field 'versionTxtVw'", TextView.class);
    // This view backs both a field and a click method, so it is looked up once and then cast,
    // rather than searched twice.
    View view = finder.findRequiredView(source, R.id.changeLangTxtVw, "field 'changeLangTxtVw' and method 'onChangeLangTxtVwClick'");
    target.changeLangTxtVw = finder.castView(view, R.id.changeLangTxtVw, "field 'changeLangTxtVw'", TextView.class);
    view2131624218 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLangTxtVwClick();
      }
    });
    target.passwordEdtTxt = finder.findRequiredViewAsType(source, R.id.passwordEdTxt, "field 'passwordEdtTxt'", EditText.class);
    view = finder.findRequiredView(source, R.id.checkboxImg, "field 'checkboxImg' and method 'onCheckClick'");
    target.checkboxImg = finder.castView(view, R.id.checkboxImg, "field 'checkboxImg'", ImageView.class);
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick();
      }
    });
    // The remaining views have a click method but no field on the target, so this class is the
    // only place that keeps a reference to them.
    view = finder.findRequiredView(source, R.id.forgetPasswordTxtVw, "method 'onForgetPassswordClick'");
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.signUpBtn, "method 'onSignUpClick'");
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    view = finder.findRequiredView(source, R.id.signUpCourierBtn, "method 'onsignUpCourierBtnClick'");
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsignUpCourierBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loginBtn, "method 'onLoginClick'");
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.termsTxtVw, "method 'onTermsTxtVwClick'");
    view2131624213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsTxtVwClick();
      }
    });
    view = finder.findRequiredView(source, R.id.guestBtn, "method 'onGuestClick'");
    view2131624219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields lets the activity drop its references to the views once
    // bindings are released.
    target.userNameEdtTxt = null;
    target.versionTxtVw = null;
    target.changeLangTxtVw = null;
    target.passwordEdtTxt = null;
    target.checkboxImg = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // an anonymous listener that captures the target.
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624217.setOnClickListener(null);
    view2131624217 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624213.setOnClickListener(null);
    view2131624213 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;

    this.target = null;
  }
}
