/*
 * Connects HelpSupportActivity to its layout: the constructor looks up the title and description
 * views and sets click listeners on the back and submit buttons. It keeps those button views so
 * that unbind can remove the listeners and clear the activity's fields.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class HelpSupportActivity_ViewBinding<T extends HelpSupportActivity> implements Unbinder {
  protected T target;

  private View view2131624102;

  private View view2131624569;

  /**
   * Uses Finder.VIEW so that the views are looked up inside the given view.
   */
  public HelpSupportActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public HelpSupportActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These lookups are required, so the binding fails if the layout lacks either id or has a view
    // of another type there.
    target.title_txt = finder.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", TextView.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackbtn'");
    view2131624102 = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run onBackbtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_support, "method 'onupdate_support'");
    view2131624569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onupdate_support();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_txt = null;
    target.desc = null;

    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624569.setOnClickListener(null);
    view2131624569 = null;

    this.target = null;
  }
}
