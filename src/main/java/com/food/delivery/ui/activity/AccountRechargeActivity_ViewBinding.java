/*
 * Connects AccountRechargeActivity's fields and handlers to its layout. The constructor looks up
 * titleTV, balanceET and payBT by id, forwards text changes on balanceET to onTextChanged, and
 * forwards clicks on payBT and backRL to onClick. It keeps every view that received a listener so
 * unbind can detach the listeners and clear the activity's fields, and unbind may run only once
 * per binding.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.food.delivery.R;

public class AccountRechargeActivity_ViewBinding implements Unbinder {
    private AccountRechargeActivity target;

    private View balanceETView;
    private TextWatcher balanceETTextWatcher;
    private View payBTView;
    private View backRLView;

    @UiThread
    public AccountRechargeActivity_ViewBinding(AccountRechargeActivity target) {
        // With no explicit source view, lookups search the activity's whole window through its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountRechargeActivity_ViewBinding(final AccountRechargeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception that names the field when the id is missing from
        // the layout, so a removed view fails at bind time rather than later as a null.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.balanceET, "field 'balanceET' and method 'onTextChanged'");
        target.balanceET = Utils.castView(view, R.id.balanceET, "field 'balanceET'", EditText.class);
        balanceETView = view;
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        balanceETTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(balanceETTextWatcher);
        view = Utils.findRequiredView(source, R.id.payBT, "field 'payBT' and method 'onClick'");
        target.payBT = Utils.castView(view, R.id.payBT, "field 'payBT'", Button.class);
        payBTView = view;
        // The debouncing listener drops a click that arrives right after one it has just handled,
        // which keeps a quick double tap on pay from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // backRL has a click handler but no field, so only its view is kept, for unbinding.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
        backRLView = view;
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
        AccountRechargeActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what marks this binding as unbound for the check above.
        this.target = null;

        target.titleTV = null;
        target.balanceET = null;
        target.payBT = null;

        ((TextView) balanceETView).removeTextChangedListener(balanceETTextWatcher);
        balanceETTextWatcher = null;
        balanceETView = null;
        // Removing the click listeners releases the anonymous listeners that still refer to the
        // activity.
        payBTView.setOnClickListener(null);
        payBTView = null;
        backRLView.setOnClickListener(null);
        backRLView = null;
    }
}
