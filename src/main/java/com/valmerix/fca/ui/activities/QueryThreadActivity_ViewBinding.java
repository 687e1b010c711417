/*
 * Fills QueryThreadActivity's six view fields from the source and wires the submit and back
 * buttons to its handlers. unbind clears those fields and listeners again. Every lookup is
 * required, so the layout must contain each id before binding.
 */
package com.valmerix.fca.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class QueryThreadActivity_ViewBinding<T extends QueryThreadActivity> implements Unbinder {
  protected T target;

  private View view2131624252;

  private View view2131624102;

  public QueryThreadActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public QueryThreadActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.queryRecyclerView = finder.findRequiredViewAsType(source, R.id.queryRecyclerView, "field 'queryRecyclerView'", RecyclerView.class);
    target.no_query = finder.findRequiredViewAsType(source, R.id.no_query, "field 'no_query'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.coment_edittxt = finder.findRequiredViewAsType(source, R.id.coment_edittxt, "field 'coment_edittxt'", EditText.class);
    View view;
    // submit_comm is both a bound field and a click target. The view is therefore found once, cast
    // to Button for the field, and given the listener as the same object.
    view = finder.findRequiredView(source, R.id.submit_comm, "field 'submit_comm' and method 'onSubmit_commbtn'");
    target.submit_comm = finder.castView(view, R.id.submit_comm, "field 'submit_comm'", Button.class);
    view2131624252 = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables clicking,
    // which keeps a double tap from queuing the comment POST twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit_commbtn();
      }
    });
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onBackbtn'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.queryRecyclerView = null;
    target.no_query = null;
    target.type = null;
    target.title = null;
    target.coment_edittxt = null;
    target.submit_comm = null;

    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;

    this.target = null;
  }
}
