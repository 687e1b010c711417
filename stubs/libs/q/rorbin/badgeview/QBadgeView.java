/*
 * Each setter stores its value on the label or its drawable. All of them except the two colour
 * setters then call place(), which measures the text, sizes the rounded background and lays the
 * label out against the target. bindTarget also re-runs place() after every layout of the target.
 * Until a target whose parent is a ViewGroup is bound, place() returns at once and the label stays
 * detached and unseen.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the BadgeView library's QBadgeView (not served by the registry). A small rounded
 * number label drawn over its target view: it is added to the overlay of the target's parent and
 * placed at the set gravity and offset inside the target's bounds each time the target is laid
 * out. A number of 0 hides it, a negative number shows a plain dot, above 99 shows "99+".
 */
public class QBadgeView extends TextView implements Badge {

    private final GradientDrawable background = new GradientDrawable();
    private View target;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(0xFFE84E40);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View targetView) {
        target = targetView;
        targetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        setText(badgeNum < 0 ? "" : badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        place();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        setTextColor(color);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        setTextSize(isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
        place();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        place();
        return this;
    }

    /** Puts this label into the target parent's overlay (once) and lays it out over the target. */
    private void place() {
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (getParent() == null) {
            parent.getOverlay().add(this);
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = getText().length() == 0 ? dp(8) : getMeasuredHeight();
        int w = getText().length() == 0 ? h : Math.max(getMeasuredWidth(), h);
        background.setCornerRadius(h / 2f);
        int g = Gravity.getAbsoluteGravity(badgeGravity, target.getLayoutDirection());
        int left;
        if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            left = target.getLeft() + (int) offsetX;
        } else if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            left = target.getRight() - w - (int) offsetX;
        } else {
            left = (target.getLeft() + target.getRight() - w) / 2;
        }
        int top;
        if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            top = target.getTop() + (int) offsetY;
        } else if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            top = target.getBottom() - h - (int) offsetY;
        } else {
            top = (target.getTop() + target.getBottom() - h) / 2;
        }
        layout(left, top, left + w, top + h);
        parent.invalidate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
