/*
 * Compound list-row view that inflates a fixed layout into itself, holding a text label with an
 * optional left icon, a tip, a right arrow and two optional divider lines. Construction reads the
 * styleable attributes into fields, inflates the layout, looks up the child views and then applies
 * the fields to them, so attribute values take effect once, at creation. After that, only the tip
 * text can be changed, through setTip.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.ui.R;

public class CommonItemView extends LinearLayout{

    private View commonContentLL;//公共内容布局
    private View commonDividerV1;//第一个分割线
    private TextView commonViewTV;//显示内容
    private ImageView commonArrowIV;//箭头图标
    private TextView commonViewTipTV;//显示提示
    private View commonDividerV2;//第二个分割线

    private Drawable leftIcon;//左图标
    private String text;//文本内容
    private int textColor;//文本字体颜色
    private String tip;//提示
    private int tipColor;//提示字体颜色
    private Drawable rightArrowIcon;//右侧箭头图标
    private boolean isShowCommonDividerV1;//是否显示第一个尾部分割线
    private boolean isShowCommonDividerV2;//是否显示第二个尾部分割线
    private int dividerColor;//分割线颜色
    private float dividerHeight;//分割线高度
    /**
     * Row content height in pixels; it is -1 when the attribute is absent, which leaves the
     * layout's own height untouched.
     */
    private float commonContentHeight;

    //构造方法
    public CommonItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the TypedArray is fully read before recycle. initView must run after inflate
     * so findViewById can find the children, and before setViews, which dereferences them.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView, defStyleAttr, 0);

        commonContentHeight = typedArray.getDimension(R.styleable.CommonItemView_commonContentHeight, -1.0f);
        dividerColor = typedArray.getColor(R.styleable.CommonItemView_dividerColor, Color.parseColor("#dddddd"));
        // getDimension returns the default as-is with no unit conversion, so a missing attribute
        // means 1 pixel; a 0.5dp attribute on a density-2 screen gives 1.0, which setDividerHeight
        // casts to 1 px.
        dividerHeight = typedArray.getDimension(R.styleable.CommonItemView_dividerHeight, 1.0f);

        leftIcon = typedArray.getDrawable(R.styleable.CommonItemView_leftIcon);
        text = typedArray.getString(R.styleable.CommonItemView_text);
        textColor = typedArray.getColor(R.styleable.CommonItemView_textColor, Color.parseColor("#161616"));

        tip = typedArray.getString(R.styleable.CommonItemView_tip);
        tipColor = typedArray.getColor(R.styleable.CommonItemView_tipColor, Color.parseColor("#8D8D8D"));

        rightArrowIcon = typedArray.getDrawable(R.styleable.CommonItemView_rightArrowIcon);

        // The first divider is hidden by default and the second shown, so a row with default
        // attributes shows only the second divider.
        isShowCommonDividerV1 = typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV1, false);
        isShowCommonDividerV2 = typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV2, true);

        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.common_item, this, true);
        initView();

        setViews();
    }

    private void initView() {
        commonContentLL = findViewById(R.id.commonContentLL);

        commonDividerV1 = findViewById(R.id.commonDividerV1);
        commonViewTV = (TextView) findViewById(R.id.commonViewTV);
        commonViewTipTV = (TextView) findViewById(R.id.commonViewTipTV);

        commonArrowIV = (ImageView) findViewById(R.id.commonArrowIV);

        commonDividerV2 = findViewById(R.id.commonDividerV2);
    }

    private void setViews() {
        //显示第一个分割线
        if (isShowCommonDividerV1) {
            setDividerHeight(commonDividerV1, dividerHeight, dividerColor);
        }
        commonDividerV1.setVisibility(isShowCommonDividerV1 ?
                View.VISIBLE : View.GONE);

        //布局高度和内间距
        if (commonContentHeight > 0) {
            ViewGroup.LayoutParams layoutParams = commonContentLL.getLayoutParams();
            layoutParams.height = (int) commonContentHeight;
            commonContentLL.setLayoutParams(layoutParams);
            int padding = DensityUtil.dip2px(getContext(), 10);
            commonContentLL.setPadding(padding, 0, padding, 0);
        }

        //左图标
        commonViewTV.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        //文本
        commonViewTV.setText(text);
        commonViewTV.setTextColor(textColor);
        //提示
        commonViewTipTV.setText(tip);
        commonViewTipTV.setTextColor(tipColor);
        //箭头
        commonArrowIV.setImageDrawable(rightArrowIcon);
        //显示第二个分割线
        if (isShowCommonDividerV2) {
            setDividerHeight(commonDividerV2, dividerHeight, dividerColor);
        }
        commonDividerV2.setVisibility(isShowCommonDividerV2 ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Applies the color and a truncated pixel height. A fractional height such as 1.5 is cast down
     * to 1, and anything below 1 becomes 0, leaving a zero-height line.
     */
    private void setDividerHeight(View commonDividerV, float dividerHeight, int dividerColor) {
        commonDividerV.setBackgroundColor(dividerColor);

        ViewGroup.LayoutParams layoutParams = commonDividerV.getLayoutParams();
        layoutParams.height = (int) dividerHeight;
        commonDividerV.setLayoutParams(layoutParams);
    }

    /**
     * Works any time after construction because commonViewTipTV is bound in init; the tip color
     * stays as read from attributes.
     */
    public void setTip(String tip) {
        commonViewTipTV.setText(tip);
    }

}
