/*
 * Plays a 250 ms integer animation from 0 to 40 and hands each frame's value to an
 * AnimatorListener. The animator is static, so each newInstance call replaces the one that every
 * existing instance starts and listens to.
 */
package org.o2o.WorkIt.util;

import android.animation.ValueAnimator;
import android.view.animation.AnticipateOvershootInterpolator;

public class ValueAnimatorUtil {

    private static ValueAnimator animator;
    private static AnimatorListener listener;

    public static ValueAnimatorUtil newInstance() {
        animator = ValueAnimator.ofInt(0,40);
        animator.setDuration(250);
        // Anticipate-overshoot easing briefly takes values below 0 and above 40 before settling at
        // 40.
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        return new ValueAnimatorUtil();
    }

    public void start(){
        animator.start();
    }

    /**
     * Call only after newInstance, since it adds to the shared static animator; each call adds one
     * more update listener.
     */
    public void setListener(AnimatorListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                listener.onUpdate((Integer) animator.getAnimatedValue());
            }
        });
    }

    public interface AnimatorListener {
        void onUpdate(int value);
    }
}
