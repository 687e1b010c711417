/*
 * Base class for update prompts. The layout holds a title, a version line, body text and two
 * actions, and the setters fill these in. Subclasses decide what the update button does by
 * implementing downloadApk. The later action only dismisses the dialog, while the update button
 * leaves it open, so closing it after starting the download is up to the subclass.
 */
package com.food.delivery.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.ralvonia.ui.window.BaseDialog;

public  abstract class UpdateDialog extends BaseDialog {

    @BindView(R.id.tvTitle)
    TextView  tvTitle;
    @BindView(R.id.updaateVersionTV)
    TextView  updaateVersionTV;
    @BindView(R.id.textView4)
    TextView  textView4;
    @BindView(R.id.laterUpdateTV)
    TextView  laterUpdateTV;
    @BindView(R.id.updateBT)
    Button    updateBT;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    public void setTvTitle(String text){
        // Null or empty text is ignored, so the layout's own text stays; the view check covers
        // calls made before the views are bound.
        if(tvTitle != null && !TextUtils.isEmpty(text)){
            tvTitle.setText(text);
        }
    }

    public void setUpdaateVersion(String text){
        if(updaateVersionTV != null && !TextUtils.isEmpty(text)){
            updaateVersionTV.setText(text);
        }
    }


    public void setTextContent(String text){
        if(textView4 != null && !TextUtils.isEmpty(text)){
            textView4.setText(text);
        }
    }


    /**
     * GONE also frees the space, leaving the update button as the only action. Unlike the text
     * setters, this needs the view already bound.
     */
    public void setCancelVisible(boolean isShow) {
        laterUpdateTV.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.laterUpdateTV, R.id.updateBT})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laterUpdateTV:
                dismiss();
                break;
            case R.id.updateBT:
                downloadApk(this);
                break;
        }
    }

    /**
     * Gets this dialog so the implementation can dismiss it or change its text.
     */
    public abstract void downloadApk(UpdateDialog updateDialog);
}
