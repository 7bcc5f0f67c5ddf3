// Small stand-in replacement for the AnyLayer library, written for this project.
// Ready-made content animations for AnyLayer.contentAnim.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Returns 200 ms fade and slide-from-bottom animators for an AnyLayer content view; the slide
 * distance is the view's height, or 80dp before layout.
 */
public final class AnimHelper {

    public static final long DEFAULT_DURATION = 200;

    private AnimHelper() {
    }

    public static Animator createAlphaInAnim(View target) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        anim.setDuration(DEFAULT_DURATION);
        return anim;
    }

    public static Animator createAlphaOutAnim(View target) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f);
        anim.setDuration(DEFAULT_DURATION);
        return anim;
    }

    public static Animator createBottomAlphaInAnim(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "translationY", slideDistance(target), 0f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        set.setDuration(DEFAULT_DURATION);
        return set;
    }

    public static Animator createBottomAlphaOutAnim(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), slideDistance(target)),
                ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f));
        set.setDuration(DEFAULT_DURATION);
        return set;
    }

    /** The view's height, or 80dp when it has not been laid out yet. */
    private static float slideDistance(View target) {
        if (target.getHeight() > 0) {
            return target.getHeight();
        }
        return 80 * target.getResources().getDisplayMetrics().density;
    }
}
