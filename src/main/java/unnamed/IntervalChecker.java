package unnamed;

/** Whether the present moment lies in a time span. */
public final class IntervalChecker {
    private IntervalChecker() { }

    public static boolean isWithinInterval(long start, long end) {
        long now = System.currentTimeMillis();
        return now >= start && now <= end;
    }
}
