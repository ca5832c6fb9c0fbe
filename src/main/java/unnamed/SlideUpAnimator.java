/*
 * Builds a single animator that moves the view's translationY from its measured height down to
 * zero; an unmeasured view has height 0 and does not move.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 *
 * <pre>
 *     desc   : 上滑动画
 * </pre>
 */

public class SlideUpAnimator implements ViewAnimatorFactory {

    @Override
    public Animator[] createAnimators(View view) {
        int measuredHeight = view.getMeasuredHeight();
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) measuredHeight, 0.0F})};
    }

}
