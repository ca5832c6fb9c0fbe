/*
 * Keeps two in-memory flags and a cached string, plus a persisted day-of-year marker that tells
 * whether today differs from the last saved day.
 */
package unnamed;

import com.zensaza.app.CipherUtils;
import com.quavafen.stepaward.business.utils.SpUtils;

import java.util.Calendar;

public class DayFlagStore {
    private static String cachedValue;
    private static final String dayKey = CipherUtils.decrypt("");
    private static boolean flagEnabled;
    private static boolean pendingFlag;

    public static void setPendingFlag(boolean pending) {
        pendingFlag = pending;
    }

    public static boolean isPendingFlag() {
        return pendingFlag;
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    /**
     * Only DAY_OF_YEAR is compared, so the same date in another year counts as the same day. With
     * nothing saved the default 0 never matches a real day (1 to 366), so the first check returns
     * true.
     */
    public static boolean isNewDay() {
        return SpUtils.getInt(dayKey, 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static void setCachedValue(String value) {
        cachedValue = value;
    }

    /**
     * Call after handling the day so isNewDay returns false until the date changes.
     */
    public static void saveToday() {
        SpUtils.putInt(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setFlagEnabled(boolean enabled) {
        flagEnabled = enabled;
    }

    public static String getCachedValue() {
        return cachedValue;
    }
}
