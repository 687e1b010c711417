package com.flipboard.bottomsheet;

/**
 * Stand-in for Flipboard bottomsheet's dismissal callback (library not served by the registry).
 */
public interface OnSheetDismissedListener {

    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
