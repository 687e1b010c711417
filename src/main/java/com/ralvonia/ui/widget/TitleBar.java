/*
 * Title bar with a left icon, a title and an optional right area, all styled from attributes. The
 * constructor inflates the base layout and applies color, size and text to the left and title
 * views. Right-side color and size are only stored, because the right views live in a ViewStub
 * that initRight inflates on first use. Every public right-side method calls initRight first, so
 * the stub is inflated once and later calls reuse the same views.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.ui.R;

public class TitleBar extends FrameLayout {


    /**
     * Right-side style kept from the attributes until initRight applies it; a rightSize of 0 keeps
     * the layout's own text size.
     */
    private int rightColor;
    private int rightSize;
    private int iconDefaultColor;
    private int titleDefaultColor;
    private View rightContainer;
    private IconTextView rightBtn;
    private TextView rightText;

    public TitleBar(Context context) {
        this(context, null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Left and title sizes are in pixels and applied only when non-zero. The left text replaces
     * the layout's default only when the attribute is non-empty, while the title text is always
     * set, to null when the attribute is missing.
     */
    private void initView(Context context, AttributeSet attrs) {
        // Defaults from the library's colors, used whenever the matching color attribute is
        // absent.
        iconDefaultColor = context.getResources().getColor(R.color.api_colorPrimary);
        titleDefaultColor = context.getResources().getColor(R.color.api_textColorPrimary);

        LayoutInflater.from(getContext()).inflate(R.layout.api_title_bar, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.jk_title_bar);

        IconTextView left = (IconTextView) findViewById(R.id.ic_left);
        TextView title = (TextView) findViewById(R.id.tv_title);

        left.setTextColor(a.getColor(R.styleable.jk_title_bar_left_color, iconDefaultColor));
        int size = a.getDimensionPixelSize(R.styleable.jk_title_bar_left_size, 0);
        if (size != 0) {
            left.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        String content = a.getString(R.styleable.jk_title_bar_left_content);
        if (!TextUtils.isEmpty(content)) {
            left.setText(content);
        }


        title.setTextColor(a.getColor(R.styleable.jk_title_bar_title_color, titleDefaultColor));
        size = a.getDimensionPixelSize(R.styleable.jk_title_bar_title_size, 0);
        if (size != 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        title.setText(a.getString(R.styleable.jk_title_bar_title_content));

        rightColor = a.getColor(R.styleable.jk_title_bar_right_color, iconDefaultColor);
        rightSize = a.getDimensionPixelSize(R.styleable.jk_title_bar_right_size, 0);


        // A right_content attribute makes the right views inflate during construction, through
        // setRightContent(String).
        content = a.getString(R.styleable.jk_title_bar_right_content);
        if (!TextUtils.isEmpty(content)) {
            setRightContent(content);
        }
        a.recycle();
    }

    /**
     * rightBtn serves as the inflated flag: a ViewStub can be inflated only once, so the null
     * check keeps later calls from inflating it again.
     */
    private void initRight() {
        if (rightBtn == null) {
            rightContainer = ((ViewStub) this.findViewById(R.id.stub_right_btn)).inflate();
            rightBtn = (IconTextView) rightContainer.findViewById(R.id.ic_right);
            rightText = (TextView) rightContainer.findViewById(R.id.tv_right);

            rightBtn.setTextColor(rightColor);
            rightText.setTextColor(rightColor);

            if (rightSize != 0) {
                rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
            }
        }

    }

    public void setOnReturnClickListener(OnClickListener listener) {
        findViewById(R.id.ic_left).setOnClickListener(listener);
    }

    /**
     * The listener is attached to the container that holds both the right icon and the right text
     * views.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        initRight();
        rightContainer.setOnClickListener(listener);
    }

    public void setLeftIcon(@StringRes int stringId) {
        ((IconTextView) findViewById(R.id.ic_left)).setText(stringId);
    }

    /**
     * Puts the text on the icon view and switches it to ICON type; the (int, Type) overload
     * instead picks the view by type and does not change rightBtn's type.
     */
    public void setRightContent(@StringRes int stringId) {
        initRight();
        rightBtn.setText(stringId);
        rightBtn.setType(IconTextView.Type.ICON);
    }

    /**
     * Expects at least four pixel values in left, top, right, bottom order, written into
     * rightBtn's existing layout params.
     */
    public void setRightMargin(int[] margin) {
        initRight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        layoutParams.leftMargin = margin[0];
        layoutParams.topMargin = margin[1];
        layoutParams.rightMargin = margin[2];
        layoutParams.bottomMargin = margin[3];
    }

    /**
     * Recolors only the icon view; rightText keeps the color applied in initRight.
     */
    public void setRightColor(int color) {
        initRight();
        rightBtn.setTextColor(color);
    }

    public void setRightContent(@StringRes int stringId, IconTextView.Type type) {
        initRight();
        if (type == IconTextView.Type.TEXT) {
            rightText.setText(stringId);
        } else {
            rightBtn.setText(stringId);
        }
    }

    /**
     * Sets only the text view; rightBtn keeps its current content.
     */
    public void setRightContent(@NonNull String content) {
        initRight();
        rightText.setText(content);
    }

    /**
     * 设置titleBar Title 的内容
     *
     * @param titleRes
     */
    public void setTitle(@StringRes int titleRes) {
        // Ids of 0 or below are ignored, so an unset resource leaves the current title as it is.
        if (titleRes > 0)
            ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
    }

    /**
     * 设置titleBar Title 的内容
     *
     * @param title
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 是否展示titleBar 的右边内容
     *
     * @param show 展示内容
     */
    public void showRight(boolean show) {
        // Toggles only the icon view and inflates the right area if needed, even when hiding;
        // rightText's visibility is not touched.
        initRight();
        rightBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
