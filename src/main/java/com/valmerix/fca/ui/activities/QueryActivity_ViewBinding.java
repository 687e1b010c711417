/*
 * Connects QueryActivity's two view fields, and its back and add-query click handlers, to views
 * found in the source, and undoes all of it in unbind. Every lookup is required and fails when the
 * id is absent, so binding must happen after the layout is set.
 */
package com.valmerix.fca.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class QueryActivity_ViewBinding<T extends QueryActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131624102;

  private View view2131624248;

  public QueryActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public QueryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.queryRecyclerView = finder.findRequiredViewAsType(source, R.id.queryRecyclerView, "field 'queryRecyclerView'", RecyclerView.class);
    target.no_query = finder.findRequiredViewAsType(source, R.id.no_query, "field 'no_query'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackbtn'");
    view2131624102 = view;
    // The debouncing listener drops further clicks until the main thread re-enables clicking, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtn();
      }
    });
    view = finder.findRequiredView(source, R.id.add_query, "method 'onadd_query'");
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onadd_query();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.queryRecyclerView = null;
    target.no_query = null;

    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;

    this.target = null;
  }
}
