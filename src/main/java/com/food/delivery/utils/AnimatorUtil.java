/*
 * Builds a horizontal shake on translationX from keyframes and returns it unstarted, so the caller
 * must start it.
 */
package com.food.delivery.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorUtil {

    /**
     * 抖动
     */
    public static ObjectAnimator shake(View view, int distance, int nums, long duration) {
        // Three swings out to plus or minus distance pixels between fractions 0.1 and 0.9. It
        // starts and ends at 0, so repeats join without a jump.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),//0
                Keyframe.ofFloat(.1f, -distance),//-X
                Keyframe.ofFloat(.26f, distance),//X
                Keyframe.ofFloat(.42f, -distance),//-X
                Keyframe.ofFloat(.58f, distance),//X
                Keyframe.ofFloat(.74f, -distance),//-X
                Keyframe.ofFloat(.9f, distance),//X
                Keyframe.ofFloat(1f, 0)//0
        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,pvhTranslateX)
                .setDuration(duration);
        // Counts extra runs after the first: duration 500 and nums 2 give three plays, 1500 ms in
        // all.
        objectAnimator.setRepeatCount(nums);
        return objectAnimator;
    }
}
