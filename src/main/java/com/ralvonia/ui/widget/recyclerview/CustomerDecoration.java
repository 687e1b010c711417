/*
 * Draws row dividers: getItemOffsets reserves dividerHeight pixels under each row except the
 * adapter's last, and onDraw paints a rectangle into that gap. The rectangle runs from the list's
 * left padding plus marginLeft to its right padding.
 */
package com.ralvonia.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvonia.ui.R;

/**
 * A line of the given height and colour below every row but the last, indented from the left by
 * marginLeft pixels.
 */
public class CustomerDecoration extends RecyclerView.ItemDecoration {

    private final int marginLeft;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public CustomerDecoration(Context context, int marginLeft, int dividerHeight, int dividerColor) {
        this.marginLeft = marginLeft;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
    }

    /**
     * A 1 dp line in the library's divider colour.
     */
    public static CustomerDecoration getDefaultDecoration(Context context) {
        // Rounds density to whole pixels, e.g. 2.75 + 0.5 = 3.25 gives 3 px and 1.0 gives 1 px.
        int onePx = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
        return new CustomerDecoration(context, 0, onePx,
                ContextCompat.getColor(context, R.color.common_item_divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        // Offsets go below the row only, so the divider sits between rows rather than above the
        // first.
        outRect.set(0, 0, 0, last ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // Starting past the child's bottom margin keeps the line inside the gap reserved in
            // getItemOffsets rather than over the row.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
