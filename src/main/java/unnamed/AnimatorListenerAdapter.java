/*
 * Empty bodies for the start, end, cancel and repeat callbacks of AnimatorBase.AnimatorListener,
 * so a subclass overrides only the ones it needs.
 */
package unnamed;

public abstract class AnimatorListenerAdapter implements AnimatorBase.AnimatorListener {
    /**
     * 对象动画开始
     */
    @Override
    public void onAnimationStart(AnimatorBase animation) {
    }

    /**
     * 对象动画结束
     */
    @Override
    public void onAnimationEnd(AnimatorBase animation) {
    }

    /**
     * 对象动画取消
     */
    @Override
    public void onAnimationCancel(AnimatorBase animation) {
    }

    /**
     * 对象动画被重复
     */
    @Override
    public void onAnimationRepeat(AnimatorBase animation) {
    }
}
