/*
 * Abstract base for animators: subclasses supply the started state, duration, start delay and
 * interpolator, and this class keeps an optional listener list. The list is created lazily by the
 * first addListener and set back to null once it empties. The lifecycle hooks cancel, start, end,
 * pause and resume do nothing here, and isRunning just reports isStarted. clone gives the copy its
 * own listener list, so adding or removing listeners on one animator does not affect the other,
 * though the listener objects themselves are shared.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class AnimatorBase implements Cloneable {

    /**
     * Stays null while no listener is registered, so getListeners can return null and callers must
     * check for it.
     */
    ArrayList<AnimatorListener> listeners = null;

    public void cancel() { }

    public void start() { }

    public void end() { }

    public abstract boolean isStarted();

    public boolean isRunning() { return isStarted();
    }

    public void setTarget(Object target) { }

    public interface AnimatorListener {

        void onAnimationStart(AnimatorBase animation);

        void onAnimationEnd(AnimatorBase animation);

        void onAnimationCancel(AnimatorBase animation);

        void onAnimationRepeat(AnimatorBase animation);
    }

    public void addListener(AnimatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<AnimatorListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(AnimatorListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        // Dropping an empty list back to null keeps "no listeners" in the same state the object
        // starts in.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public void clearListeners() {
        if (listeners != null) {
           listeners.clear();
           listeners = null;
        }
    }

    public ArrayList<AnimatorListener> getListeners() {
        return listeners;
    }

    public abstract void setInterpolator(Interpolator value);

    public void pause() { }

    public void resume() { }

    public abstract AnimatorBase setDuration(long duration);

    public abstract long getDuration();

    public abstract void setStartDelay(long startDelay);

    public abstract long getStartDelay();

    @Override
    public AnimatorBase clone() {
        try {
            // Object.clone makes a shallow copy, so without the list copy below both animators
            // would share and mutate one list.
            final AnimatorBase anim = (AnimatorBase) super.clone();
            if (listeners != null) {
                final ArrayList<AnimatorListener> oldListeners = listeners;
                anim.listeners = new ArrayList<AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice because this class implements Cloneable.
            throw new AssertionError();
        }
    }
}
