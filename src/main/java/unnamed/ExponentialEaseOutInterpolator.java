/*
 * Interpolator whose output rises fast then levels off, scaled so input 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ExponentialEaseOutInterpolator implements Interpolator {

    private static final float scale = 8f;
    private static final float normalizer = 1.0f / curve(1.0f);
    private static final float offset = 1.0f - normalizer * curve(1.0f);

    /**
     * The input is scaled by 8; below 1 it returns t - 1 + e^-t, which reaches e^-1 at t = 1,
     * where the second branch also begins, so the curve joins there and then approaches 1.
     */
    private static float curve(float t) {
        t *= scale;
        if (t < 1)
            return t - (1.0f - (float) Math.exp(-t));
        else {
            float start = 0.36787944117f;  //   1/e == exp(-1)
            t = 1.0f - (float) Math.exp(1.0f - t);
            return start + t * (1.0f - start);
        }
    }

    @Override
    public float getInterpolation(float input) {
        final float interpolatedValue = normalizer * curve(input);
        // Offset is added only to positive results, so input 0 maps exactly to 0.
        return interpolatedValue > 0.0f ? interpolatedValue + offset : interpolatedValue;
    }
}
