package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Flipboard bottomsheet's BottomSheetLayout (not served by the registry). A FrameLayout
 * around the screen content that shows a sheet view at its bottom over a dimmed shade; tapping the
 * shade or calling dismissSheet removes both and tells the dismissal listeners. No slide animation.
 */
public class BottomSheetLayout extends FrameLayout {

    private final List<OnSheetDismissedListener> dismissedListeners = new CopyOnWriteArrayList<>();
    private final View shade;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shade = new View(context);
        shade.setBackgroundColor(0x80000000);
        shade.setOnClickListener(v -> dismissSheet());
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    /**
     * The sheet appears at once at the height it was given. It cannot be dragged, peeked or swiped
     * away as the library's sheet can; only a tap on the shade or dismissSheet closes it.
     */
    public void showWithSheetView(View sheetView) {
        if (this.sheetView != null) {
            removeView(this.sheetView);
        } else {
            addView(shade, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.sheetView = sheetView;
        ViewGroup.LayoutParams given = sheetView.getLayoutParams();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(sheetView, params);
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(shade);
        sheetView = null;
        for (OnSheetDismissedListener listener : dismissedListeners) {
            listener.onDismissed(this);
        }
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener onSheetDismissedListener) {
        dismissedListeners.add(onSheetDismissedListener);
    }
}
