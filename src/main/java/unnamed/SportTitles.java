package unnamed;

/** The sport titles the "me" pages give by star count: 0–20, 21–89, 90 and up. */
final class SportTitles {
    static final String ALL = "运动萌星：0–20 星\n运动达人：21–89 星\n运动之星：90 星及以上";

    private SportTitles() { }

    static String of(int star) {
        if (star >= 90) {
            return "运动之星";
        }
        return star >= 21 ? "运动达人" : "运动萌星";
    }
}
