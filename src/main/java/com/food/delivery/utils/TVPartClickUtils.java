/*
 * Turns part of a TextView's text into a tappable, colored link without an underline.
 * setTargetText attaches a ClickableSpan over the first match of a target inside the full text.
 * serviceSecretPartClick uses it for the privacy-policy title, then sets the spanned text with a
 * link movement method so taps reach the span.
 */
package com.food.delivery.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.food.delivery.R;

public class TVPartClickUtils {

    /**
     * 设置电数据部分样式及点击
     * @param ss  目标文本
     * @param express  需要整体显示的文本
     * @param targetText    目标文本
     */
    public static void setTargetText(SpannableString ss, final String express, String targetText,
                                      final int colorRes, final OnTargetClickListener listener) {
        // Does nothing when either text is empty or the target is absent.
        if ((!TextUtils.isEmpty(express)) && (!TextUtils.isEmpty(targetText)) && express
            .contains(targetText)) {
            // Only the first occurrence is linked. For example, a target of length 8 found at
            // index 10 gives a span from 10 to 18.
            int start = express.indexOf(targetText);
            int end;
            // The target is contained in the text, so start plus length never exceeds the text
            // length and both branches give the same end.
            if ((targetText.length() + start) < express.length()) {
                end = start + targetText.length();
            } else {
                end = express.length();
            }
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onTargetClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The value is applied as a color, not a resource id; the caller passes a
                    // color it has already resolved.
                    ds.setColor(colorRes);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }


    /**
     * 服务及隐私点击处理
     */
    public static void serviceSecretPartClick(TextView tv, String express, final
    OnServiceSecretListener listener) {
        if (tv == null || TextUtils.isEmpty(express)) {
            return;
        } else {
            String targetSecret   = "《馋滴隐私政策》";
            SpannableString ss                = new SpannableString(express);

            setTargetText(ss, express, targetSecret, tv.getContext().getResources()
                .getColor(R.color.red), new OnTargetClickListener() {
                @Override
                public void onTargetClick() {
                    if (listener != null) {
                        listener.clickSecret();
                    }
                }
            });
            tv.setText(ss);
            // Without a link movement method, a ClickableSpan never receives taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        }
    }

    public interface OnTargetClickListener {
        void onTargetClick();
    }

    public interface OnServiceSecretListener {
        void clickService();   //点击用户服务

        void clickSecret();//点击隐私政策
    }
}
