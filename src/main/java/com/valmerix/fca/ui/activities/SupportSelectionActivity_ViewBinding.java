/*
 * Wires click handling for the support-selection screen. The three-argument constructor finds each
 * required view under the source, attaches a debouncing click listener that forwards to one
 * handler method on the target, and keeps that view in a private field. unbind undoes this by
 * clearing each listener and view field and then dropping the target. It must run after binding
 * and only once: a second call throws IllegalStateException because target is already null.
 */
package com.valmerix.fca.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.food.delivery.R;

public class SupportSelectionActivity_ViewBinding<T extends SupportSelectionActivity> implements Unbinder {
  /**
   * Activity that receives the clicks; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View view2131624297;

  private View view2131624296;

  private View view2131624102;

  private View view2131624294;

  private View view2131624292;

  /**
   * Convenience form for a plain View root; it delegates to the main constructor with Finder.VIEW.
   */
  public SupportSelectionActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public SupportSelectionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // handler in that error.
    view = finder.findRequiredView(source, R.id.instaLay, "method 'oninstaLay'");
    view2131624297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oninstaLay();
      }
    });
    view = finder.findRequiredView(source, R.id.whatsappLay, "method 'onwhatsappLay'");
    view2131624296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onwhatsappLay();
      }
    });
    // The back button's clicks go to onLoginClick on the target, not to a back handler.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onLoginClick'");
    view2131624102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wechatLay, "method 'onwechatLay'");
    view2131624294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onwechatLay();
      }
    });
    view = finder.findRequiredView(source, R.id.emailLay, "method 'onemailLay'");
    view2131624292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onemailLay();
      }
    });
  }

  @Override
  public void unbind() {
    // Stops a second unbind here, before it would dereference view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624297.setOnClickListener(null);
    view2131624297 = null;
    view2131624296.setOnClickListener(null);
    view2131624296 = null;
    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624294.setOnClickListener(null);
    view2131624294 = null;
    view2131624292.setOnClickListener(null);
    view2131624292 = null;

    this.target = null;
  }
}
