package unnamed;

/**
 * 播放视图接口
 */
public interface PlaybackListener extends BaseListener, StateListener {
    /**
     * 播放器播放位置发生改变时，回调该方法
     * @param item 播放项
     * @param position 播放位置
     * @param duration 播放项的时长
     */
    void onPositionChanged(PlaybackItem item, int position, int duration);

    /**
     * 播放器视图发生变化时，回调该方法
     * @param view 播放器视图
     * @param width 视图宽
     * @param height 视图高
     */
    void onSizeChanged(PlaybackView view, int width, int height);

    /**
     * 播放器状态改变时，回调该方法
     * @param view 播放视图
     * @param playWhenReady 播放器是否正在播放
     * @param speed 播放速度
     * @param playbackState 播放器状态
     * @param position 播放位置
     * @param duration 播放项的时长
     */
    void onStateChanged(PlaybackView view, boolean playWhenReady, float speed, int playbackState, int position, int duration);

    /**
     * 播放器当前缓存的时长发生改变时，回调该方法
     * @param item 播放项
     * @param bufferedPosition 当前缓存的时长
     * @param buffedPercent 当前缓存的时长占播放时长的百分比
     */
    void onBufferUpdate(PlaybackItem item, int bufferedPosition, int buffedPercent);

    /**
     * 播放器准备就绪时，回调该方法
     * @param view 播放视图
     * @param isNotifyShown 是否已经显示了通知栏
     */
    void onPrepared(PlaybackView view, boolean isNotifyShown);

    void onSeek(PlaybackView view, int mills, int duration);

    void onCompletion(PlaybackItem item, boolean autoNext);

    /**
     * 播放器每渲染一帧，调用该方法
     */
    void onRenderFrame(PlaybackItem item, boolean playWhenReady, float speed, int playbackState, int position, int duration);
}
