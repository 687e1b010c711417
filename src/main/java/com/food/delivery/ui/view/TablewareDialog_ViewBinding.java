/*
 * Connects a TablewareDialog to its views. The constructor looks up radioGroup and four views by
 * id, and routes both radio buttons' checked changes to onCheckedChanged. Clicks on submit and
 * close go through debouncing listeners to onClick. The views are kept so unbind can detach every
 * listener, and unbind works once: a second call throws.
 */
package com.food.delivery.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class TablewareDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private TablewareDialog target;

  private View needRBView;
  private View noNeedRBView;
  private View submitTVView;
  private View closeIVView;

  @UiThread
  public TablewareDialog_ViewBinding(TablewareDialog target) {
    // Searches the dialog window's decor view, so the dialog's layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TablewareDialog_ViewBinding(final TablewareDialog target, View source) {
    this.target = target;

    // Fails if source has no view with this id; the description names the field in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tablewareRG, "field 'radioGroup'", RadioGroup.class);
    View view;
    // The view is cast to CompoundButton below, so needRB must be one; the same holds for
    // noNeedRB.
    view = Utils.findRequiredView(source, R.id.needRB, "method 'onCheckedChanged'");
    needRBView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noNeedRB, "method 'onCheckedChanged'");
    noNeedRBView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitTV, "method 'onClick'");
    submitTVView = view;
    // Drops further clicks until its reset runs, so a fast double tap on submit reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIV, "method 'onClick'");
    closeIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TablewareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released so that a second unbind fails at the check above.
    this.target = null;

    target.radioGroup = null;

    ((CompoundButton) needRBView).setOnCheckedChangeListener(null);
    needRBView = null;
    ((CompoundButton) noNeedRBView).setOnCheckedChangeListener(null);
    noNeedRBView = null;
    submitTVView.setOnClickListener(null);
    submitTVView = null;
    closeIVView.setOnClickListener(null);
    closeIVView = null;
  }
}
