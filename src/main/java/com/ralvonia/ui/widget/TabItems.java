/*
 * Horizontal tab bar built from styleable attributes: a text array of labels and two parallel
 * arrays of drawable resource ids, one for unselected icons and one for selected icons. Each label
 * gets an inflated item view with a CheckedTextView and an indicator ImageView, stored at the same
 * index in three parallel lists and tagged with that index. A click on an item, or
 * setTabPerformClick, goes through onClick, which restyles every tab and notifies the listener
 * only when the selection changes. The two icon arrays are kept as fields because every restyle
 * reads from them again.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TabItems extends LinearLayout implements View.OnClickListener {

    /**
     * Parallel lists filled together in createItemsView; index i in each one belongs to the i-th
     * label.
     */
    private List<CheckedTextView> checkedTVs = new ArrayList<>();
    private List<View> itemViews = new ArrayList<>();
    private List<ImageView> indicateIVs = new ArrayList<>();
    private OnTabSelectedListener mTabListener;
    private CharSequence[] labels;

    private int textClickColor;
    private int textDefaultColor;
    /**
     * Index of the selected tab, read from the currentItem attribute (0 is the first tab) and
     * updated by onClick.
     */
    private int currentItem;
    /**
     * Resource-id arrays for unselected (typedArray1) and selected (typedArray2) icons.
     * setCheckedTextViewState looks up the tab's index in them, so each needs at least as many
     * entries as there are labels.
     */
    TypedArray typedArray1;
    TypedArray typedArray2;

    /**
     * Fixed icon size in pixels, used only when both values are non-zero; otherwise each icon
     * keeps its intrinsic size.
     */
    private int topDrawableWidth;
    private int topDrawableHeight;

    /*
    * 表示切换底部一个按钮
    * */
    public void setTabPerformClick(int position) {
        if (position < itemViews.size()) {
            View tabView = itemViews.get(position);
            tabView.performClick();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabListener) {
        this.mTabListener = tabListener;
    }


    /**
     * Built without attributes, labels stays null, so init(Context) adds no tabs.
     */
    public TabItems(Context context) {
        super(context);
        init(context);
    }


    public TabItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItems, 0, 0);
        init(context, typedArray);
    }

    public TabItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItems, defStyle, 0);
        init(context, typedArray);
    }

    /**
     * All attributes are read before recycle. Tab views are created only when at least one label
     * exists; otherwise the problem is only logged and the bar stays empty.
     */
    private void init(Context context, TypedArray typedArray) {
        labels = typedArray.getTextArray(R.styleable.TabItems_labels);
        int iconsIds = typedArray.getResourceId(R.styleable.TabItems_icons, 0);
        int iconsCIds = typedArray.getResourceId(R.styleable.TabItems_icons_c, 0);
        textClickColor = typedArray.getColor(R.styleable.TabItems_textClickColor, 0);
        textDefaultColor = typedArray.getColor(R.styleable.TabItems_textDefaultColor, 0);

        currentItem = typedArray.getInt(R.styleable.TabItems_currentItem, 0);//0代表第一个菜单选中
        topDrawableWidth = typedArray.getDimensionPixelOffset(R.styleable.TabItems_topDrawableWidth, 0);
        topDrawableHeight = typedArray.getDimensionPixelOffset(R.styleable.TabItems_topDrawableHeight, 0);
        currentItem = typedArray.getInt(R.styleable.TabItems_currentItem, 0);//0代表第一个菜单选中

        typedArray1 = context.getResources().obtainTypedArray(iconsIds);
        typedArray2 = context.getResources().obtainTypedArray(iconsCIds);

        // The exception is caught right away, so it only prints a stack trace and construction
        // finishes with no tabs.
        if (labels == null || labels.length <= 0) {
            try {
                throw new Exception("\u8bf7\u6dfb\u52a0\u5e95\u90e8\u7ec4\u4ef6\u9700\u8981\u7684\u6587\u5b57");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                LogUtils.i(TabItems.class.getSimpleName() + " \u51fa\u9519");
                typedArray.recycle();
            }

        } else {
            typedArray.recycle();
            init(context);
        }
    }



    /**
     * Each tab gets weight 1 with a wrap_content width, so leftover row width is split evenly; for
     * example, four tabs with 400 px to spare each get 100 px extra.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        checkedTVs.clear();
        for (int i = 0, size = labels == null ? 0 : labels.length; i < size; i++) {
            createItemsView(inflater, params, i);
        }
    }

    /**
     * Inflated with a null parent so the passed LayoutParams apply on addView. Both the item's tag
     * and the label's tag hold index, which onClick and updateTabsDisplay read back.
     */
    private View createItemsView(LayoutInflater inflater, LinearLayout.LayoutParams params, int index) {
        View view = inflater.inflate(R.layout.tab_item, null);
        CheckedTextView labelCTV = (CheckedTextView) view.findViewById(R.id.labelCTV);
        // The starting tab gets its selected icon and color right away, without calling the
        // listener.
        if (index == currentItem) {
            setCheckedTextViewState(index, labelCTV, true);
        } else {
            setCheckedTextViewState(index, labelCTV, false);
        }
        labelCTV.setText(labels[index]);
        ImageView indicateIV = (ImageView) view.findViewById(R.id.indicateIV);
        view.setTag(index);
        labelCTV.setTag(index);
        addView(view, params);
        checkedTVs.add(labelCTV);
        indicateIVs.add(indicateIV);
        itemViews.add(view);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * 按键圆点显示
     *
     * @param context  上下文
     * @param position 索引
     * @param visible  是否显示
     */
    public void setIndicateDisplay(Context context, int position, boolean visible) {
        int size = indicateIVs.size();
        if (size > position) {
            ImageView indicateImg = indicateIVs.get(position);
            indicateImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Restyles every tab so only the one at currentTab is checked; a value outside the range
     * leaves all tabs unchecked.
     */
    private void setTabsDisplay(int currentTab) {
        int size = checkedTVs.size();
        for (int index = 0; index < size; index++) {
            CheckedTextView checkedTextView = checkedTVs.get(index);
            setCheckedTextViewState(index, checkedTextView, index == currentTab);
        }
    }

    /**
     * Picks the text color and icon array by isCheck, then sets the drawable's bounds, because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with whatever bounds the
     * drawable already has.
     */
    private void setCheckedTextViewState(int index, CheckedTextView checkedTextView, boolean isCheck) {
        Drawable topDrawable;
        if (isCheck) {
            checkedTextView.setTextColor(textClickColor);
            topDrawable = ContextCompat.getDrawable(getContext(), typedArray2.getResourceId(index, 0));
        } else {
            checkedTextView.setTextColor(textDefaultColor);
            topDrawable = ContextCompat.getDrawable(getContext(), typedArray1.getResourceId(index, 0));
        }

        if (topDrawableHeight != 0 && topDrawableWidth != 0){
            topDrawable.setBounds(0, 0, topDrawableWidth, topDrawableHeight); //必须设置图片大小，否则不显示
        } else {
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        }

        checkedTextView.setCompoundDrawables(null, topDrawable, null, null);
        checkedTextView.setChecked(isCheck);
    }

    /**
     * @param listIcon      底部菜单图片
     *                      必须和labels对应
     */
    public void updateTabsDisplay(Context context, int index, List<Drawable> listIcon) {
        int checkedTextViewSize = checkedTVs.size();
        //更新底部菜单颜色和图片
        for (int j = 0; j < checkedTextViewSize; j++) {
            CheckedTextView checkedTextView = checkedTVs.get(j);
            if ((Integer) checkedTextView.getTag() == index) {
                LogUtils.i(labels[index] + " is selected...");
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.rgb(253, 79, 10));
                //当前菜单背景色
                itemViews.get(j).setBackgroundColor(Color.rgb(250, 250, 250));
            } else {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.rgb(126, 135, 152));
                itemViews.get(j).setBackgroundColor(Color.rgb(250, 250, 250));
            }
            //更新底部菜单默认图标
            checkedTextView.setCompoundDrawables(null, listIcon.get(j), null, null);
        }
    }

    /**
     * Lets an EXACTLY spec raise the result: each dimension is the larger of the LinearLayout
     * measurement and the exact spec size, while AT_MOST and UNSPECIFIED specs count as 0. For
     * example, an exact 360 px width with children measuring 300 px yields 360.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = 0;
        }

        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = 0;
        }

        int width = Math.max(getMeasuredWidth(), widthSpecSize);
        int height = Math.max(getMeasuredHeight(), heightSpecSize);
        setMeasuredDimension(width, height);
    }


    @Override
    public void onClick(View v) {
        // The tag was set to an Integer index in createItemsView. Clicking the already selected
        // tab does nothing and fires no callback.
        int index = (int) v.getTag();
        if (index != currentItem) {
            currentItem = index;
            setTabsDisplay(index);
            //点击切换的监听
            if (mTabListener != null) mTabListener.onTabSelected(index);
        }
    }
}
