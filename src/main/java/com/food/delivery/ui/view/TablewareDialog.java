/*
 * A bottom-anchored dialog that asks whether tableware is needed. The constructor stores the
 * starting choice, and initViews selects the matching radio button. Checked-change events keep
 * isNeed in step with the selection. Submit dismisses the dialog and passes isNeed to the
 * subclass's ok, while close only dismisses.
 */
package com.food.delivery.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.food.delivery.R;
import com.ralvonia.ui.window.BaseDialog;

/**
 * 是否需要餐具dailog
 */
public abstract class TablewareDialog extends BaseDialog {
    @BindView(R.id.tablewareRG)
    RadioGroup radioGroup;

    /**
     * The current choice: seeded by the constructor, changed by onCheckedChanged and read when
     * submit is clicked.
     */
    boolean isNeed = false;

    protected TablewareDialog(Context context, boolean isNeed) {
        super(context);
        this.isNeed = isNeed;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLayoutParams(Gravity.BOTTOM);
        setCancelable(true);
        // Selecting the button that matches isNeed makes the shown choice agree with the value ok
        // will receive if the user submits without touching the group.
        radioGroup.check(isNeed ? R.id.needRB : R.id.noNeedRB);
    }

    @OnCheckedChanged({R.id.needRB, R.id.noNeedRB})
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each switch fires for the button being unchecked and the one being checked; only the
        // checked one sets the value.
        if (!isChecked) {
            return;
        }
        switch (button.getId()){
            case R.id.needRB:
                isNeed = true;
                break;
            case R.id.noNeedRB:
                isNeed = false;
                break;
        }
    }

    @OnClick({R.id.submitTV, R.id.closeIV})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTV:
                dismiss();
                ok(isNeed);
                break;
            // Closing never calls ok, so the subclass gets no answer on this path.
            case R.id.closeIV:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tableware;
    }

    /**
     * Receives the final choice only after submit, once the dialog is already dismissed.
     */
    public abstract void ok(boolean isNeed);
}
