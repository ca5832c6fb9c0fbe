package unnamed;

/**
 * 信息流广告类型
 */
public interface FeedType {

    /**
     * 三图广告
     */
    String THREE_IMAGE = "three_image";

    /**
     * 小图广告
     */
    String SMALL_IMAGE = "small_image";

    /**
     * 大图广告
     */
    String BIG_IMAGE = "big_image";

    /**
     * 水平视频
     */
    String HORIZONTAL_VIDEO = "horizontal_video";

    /**
     * 垂直视频
     */
    String VERTICAL_VIDEO = "vertical_video";

    /**
     * 其他类型广告
     */
    String OTHER = "other";
}
