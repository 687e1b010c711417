package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for the BadgeView library's Badge interface (not served by the registry): the setters
 * the app calls on a badge bound to a view.
 */
public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
