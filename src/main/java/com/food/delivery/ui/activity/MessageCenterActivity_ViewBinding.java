/*
 * Binds MessageCenterActivity's annotated view fields and its back-button click handler to views
 * found under a root view, and detaches them again in unbind. The one-argument constructor uses
 * the activity window's decor view as that root. unbind may run once; a second call throws
 * IllegalStateException.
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

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view2131296293;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.consumeRecordRV = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'consumeRecordRV'", RecyclerViewSupport.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayoutSupport.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    view2131296293 = view;
    // The debouncing listener filters out rapid repeat taps before forwarding one to onClick.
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
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so a repeated unbind fails the check
    // above.
    this.target = null;

    target.titleTV = null;
    target.consumeRecordRV = null;
    target.swipeToLoadLayout = null;

    view2131296293.setOnClickListener(null);
    view2131296293 = null;
  }
}
