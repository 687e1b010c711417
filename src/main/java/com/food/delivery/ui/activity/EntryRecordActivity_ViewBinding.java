/*
 * Connects an EntryRecordActivity's title, list and swipe layout fields to views in its layout and
 * routes back-button clicks to its onClick, through Butterknife. The constructor must run before
 * the activity uses those fields. unbind then nulls them and removes the click listener, and may
 * run only once.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;

public class EntryRecordActivity_ViewBinding implements Unbinder {
  private EntryRecordActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131296293;

  @UiThread
  public EntryRecordActivity_ViewBinding(EntryRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryRecordActivity_ViewBinding(final EntryRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    // The list field is bound to the swipe_target id, not to an id matching its own name.
    target.recordRV = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recordRV'", RecyclerViewSupport.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayoutSupport.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    view2131296293 = view;
    // The debouncing wrapper drops rapid repeated taps before they reach onClick.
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
    EntryRecordActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.recordRV = null;
    target.swipeToLoadLayout = null;

    view2131296293.setOnClickListener(null);
    view2131296293 = null;
  }
}
