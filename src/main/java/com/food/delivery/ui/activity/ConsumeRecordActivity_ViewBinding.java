/*
 * Binds a ConsumeRecordActivity's title, list and swipe layout into its fields and sends clicks on
 * backRL to its onClick method; unbind reverses both. The one-argument constructor searches from
 * the window's decor view, and unbind throws if it is called a second time.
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

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
  private ConsumeRecordActivity target;

  /**
   * Kept only so unbind can remove the backRL listener, since the activity has no field for that
   * view.
   */
  private View view2131296293;

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordActivity_ViewBinding(final ConsumeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    // The list is found under the id swipe_target but stored in the field consumeRecordRV.
    target.consumeRecordRV = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'consumeRecordRV'", RecyclerViewSupport.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayoutSupport.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    view2131296293 = view;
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
    ConsumeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.consumeRecordRV = null;
    // After this, the activity's null check in onLoad skips the swipe layout.
    target.swipeToLoadLayout = null;

    view2131296293.setOnClickListener(null);
    view2131296293 = null;
  }
}
