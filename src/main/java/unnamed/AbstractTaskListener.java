package unnamed;

public abstract class AbstractTaskListener implements AnimatorBase.AnimatorListener {
    /**
     * 对象动画开始
     */
    @Override
    public void onAnimationStart(AnimatorBase task) {
    }

    /**
     * 对象动画结束
     */
    @Override
    public void onAnimationEnd(AnimatorBase task) {
    }

    /**
     * 对象动画取消
     */
    @Override
    public void onAnimationCancel(AnimatorBase task) {
    }

    /**
     * 对象动画被重复
     */
    @Override
    public void onAnimationRepeat(AnimatorBase task) {
    }
}
