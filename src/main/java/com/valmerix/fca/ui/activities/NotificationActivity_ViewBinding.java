/*
 * Connects NotificationActivity to its layout by placing the RecyclerView and two TextViews into
 * the target's fields. No click listeners are set here, so only those fields need clearing. A
 * missing or wrongly typed view makes the constructor throw.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  public NotificationActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public NotificationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.notiRecyclerView = finder.findRequiredViewAsType(source, R.id.notiRecyclerView, "field 'notiRecyclerView'", RecyclerView.class);
    target.no_query = finder.findRequiredViewAsType(source, R.id.no_query, "field 'no_query'", TextView.class);
    target.clear = finder.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notiRecyclerView = null;
    target.no_query = null;
    target.clear = null;

    this.target = null;
  }
}
