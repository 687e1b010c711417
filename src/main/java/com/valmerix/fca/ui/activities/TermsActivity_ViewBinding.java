/*
 * Binds TermsActivity's WebView and title fields and routes debounced back-button clicks to
 * onbackBtn; unbind reverses all three and may run only once.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class TermsActivity_ViewBinding<T extends TermsActivity> implements Unbinder {
  protected T target;

  private View view2131624102;

  public TermsActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public TermsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTxt = finder.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onbackBtn'");
    // Stored so that unbind can detach the listener; the back button is not a field on the target.
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the already-cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleTxt = null;

    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
