/*
 * Evaluates a float animation value for a fraction across a list of float keyframes. Two keyframes
 * take a fast path that caches both endpoint values and applies the set's own interpolator. With
 * more keyframes, fractions below 0 or above 1 extrapolate along the first or last segment.
 * Fractions in between scan for the segment that contains them. In every path a typeEvaluator, if
 * set, replaces plain linear mixing. keyframeCount, keyframes, keyframeInterpolator and
 * typeEvaluator come from KeyframeSet.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

class FloatKeyframeSet extends KeyframeSet {

	/**
	 * These cached values are filled on the first two-keyframe evaluation and never refreshed
	 * after that.
	 */
	private boolean firstTime = true;
	private float firstValue;
	private float lastValue;
	private float deltaValue;

	public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
		super(keyframes);
	}

	@Override
	public Object getValue(float fraction) {
		return this.evaluateFloat(fraction);
	}

	/**
	 * Clones each keyframe, so the copy shares no keyframe objects with this set and starts with
	 * an empty endpoint cache.
	 */
	@Override
	public FloatKeyframeSet clone() {
		ArrayList<Keyframe> keyframes = this.keyframes;
		int keyframeCount = this.keyframes.size();
        Keyframe.FloatKeyframe[] newKeyframes = new Keyframe.FloatKeyframe[keyframeCount];
		for (int i = 0; i < keyframeCount; ++i) {
			newKeyframes[i] = (Keyframe.FloatKeyframe)keyframes.get(i).clone();
		}
		return new FloatKeyframeSet(newKeyframes);
	}

	public float evaluateFloat(float fraction) {
		if (this.keyframeCount == 2) {
			// Cache the endpoints on first use for the two-keyframe fast path
			if (this.firstTime) {
				this.firstTime = false;
                this.firstValue = ((Keyframe.FloatKeyframe)this.keyframes.get(0)).getFloatValue();
                this.lastValue = ((Keyframe.FloatKeyframe)this.keyframes.get(1)).getFloatValue();
				this.deltaValue = this.lastValue - this.firstValue;
			}
			if (this.keyframeInterpolator != null) {
				fraction = this.keyframeInterpolator.getInterpolation(fraction);
			}
			if (this.typeEvaluator == null) {
				// Linear mix: with first 10, last 20 and fraction 0.25, the result is 10 + 0.25 ×
				// 10 = 12.5.
				return this.firstValue + (fraction * this.deltaValue);
			}
			return ((Number)this.typeEvaluator.evaluate(fraction, this.firstValue, this.lastValue)).floatValue();
		}
		// Extrapolates along the first segment. The next keyframe's interpolator is applied to the
		// raw fraction before scaling, unlike the middle loop. Example: frames at 0 and 0.5 with
		// values 0 and 100, no interpolator, fraction -0.1 gives -0.2 × 100 = -20.
		if (fraction <= 0.0f) {
            Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(0);
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(1);
            float prevValue = prevKeyframe.getFloatValue();
            float nextValue = nextKeyframe.getFloatValue();
            float prevFraction = prevKeyframe.getFraction();
            float nextFraction = nextKeyframe.getFraction();
            Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (this.typeEvaluator == null) {
				return prevValue + (intervalFraction * (nextValue - prevValue));
			}
			return ((Number)this.typeEvaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
		}
		// Same extrapolation as above, but along the last two keyframes. For fraction 1.2 with
		// frames at 0.5 and 1, the interval fraction is 0.7 / 0.5 = 1.4.
		if (fraction >= 1.0f) {
            Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(this.keyframeCount - 2);
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(this.keyframeCount - 1);
            float prevValue = prevKeyframe.getFloatValue();
            float nextValue = nextKeyframe.getFloatValue();
            float prevFraction = prevKeyframe.getFraction();
            float nextFraction = nextKeyframe.getFraction();
            Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (this.typeEvaluator == null) {
				return prevValue + (intervalFraction * (nextValue - prevValue));
			}
			return ((Number)this.typeEvaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
		}
        Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(0);
		// Stops at the first keyframe whose fraction exceeds the input. That keyframe's
		// interpolator reshapes the fraction after it is scaled to the segment, e.g. 0.5
		// between 0.25 and 0.75 scales to 0.5.
		for (int i = 1; i < this.keyframeCount; ++i) {
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(i);
			// The comparison is strict, so a fraction exactly equal to a keyframe's fraction falls
			// into the segment that starts at that keyframe.
			if (fraction < nextKeyframe.getFraction()) {
				Interpolator interpolator = nextKeyframe.getInterpolator();
				float intervalFraction = (fraction - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
				if (interpolator != null) {
					intervalFraction = interpolator.getInterpolation(intervalFraction);
				}
				float prevValue = prevKeyframe.getFloatValue();
				float nextValue = nextKeyframe.getFloatValue();
				if (this.typeEvaluator == null) {
					return prevValue + (intervalFraction * (nextValue - prevValue));
				}
				return ((Number)this.typeEvaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
			}
			prevKeyframe = nextKeyframe;
		}
		// Reached only when no keyframe's fraction exceeds the input, for example when the last
		// keyframe sits below 1. It returns the last keyframe's value unchanged.
		return ((Number)((Keyframe)this.keyframes.get(this.keyframeCount - 1)).getValue()).floatValue();
	}
}
