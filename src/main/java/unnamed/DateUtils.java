/*
 * Formats and parses dates with SimpleDateFormat instances cached per pattern and locale. Each
 * thread gets its own instance through ThreadLocal, since SimpleDateFormat is not thread-safe. The
 * formatters fall back to DEFAULT_PATTERN for a null or empty pattern. They return an empty string
 * when no formatter can be built or formatting throws. The two comparison helpers parse a fixed
 * text and answer false on ParseException.
 */
package unnamed;

import android.text.TextUtils;

import com.zensaza.app.CipherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtils {
    /**
     * 格式化时间的例子
     */
    public static final String SAMPLE_DATE_TEXT = CipherUtils.decrypt("");

    /**
     * 时间格式化字符串
     *
     * 当需要设计到时间格式化的时候用这个
     */
    public static final String DEFAULT_PATTERN = CipherUtils.decrypt("");

    //缓存所有的时间转换模板
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<>();

    /**
     * Parses the fixed text with the default pattern and locale and compares its epoch
     * milliseconds with cutOff. A null parse result or a ParseException gives false.
     */
    public static boolean isBeforeMillis(long cutOff) {
        try {
            Date time = getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(CipherUtils.decrypt(""));
            if (time == null) {
                return false;
            }
            return time.getTime() < cutOff;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 按默认格式格式化时间
     */
    public static String format(Date date) {
        return formatWithPattern(date, DEFAULT_PATTERN);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return formatWith(date, pattern, Locale.getDefault());
    }

    public static String formatWithLocale(Date date, Locale locale) {
        return formatWith(date, DEFAULT_PATTERN, locale);
    }

    /**
     * 格式化时间
     *
     * @param pattern 为空时使用默认格式
     * @param locale
     * @return 失败时返回空字符串
     */
    public static String formatWith(Date date, String pattern, Locale locale) {
        // TextUtils.isEmpty treats null as empty, so both null and "" select DEFAULT_PATTERN.
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat formatter = getFormatter(pattern, locale);
        if (formatter == null) {
            return "";
        } else {
            // 转换
            String ret = "";
            try {
                // An IllegalArgumentException from format is swallowed, leaving the empty string
                // as the result.
                ret = formatter.format(date);
            } catch (IllegalArgumentException ex) {
            }
            return ret;
        }
    }

    /**
     * Unlike isBeforeMillis, the argument is dereferenced directly, so a null date throws
     * NullPointerException instead of returning false.
     */
    public static boolean isAfterSampleDate(Date date) {
        try {
            Date sampleDate = getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(CipherUtils.decrypt(""));
            return date.after(sampleDate);
        } catch (ParseException e) {
            return false;
        }
    }

    public static String formatMillis(long millis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        if (formatter == null) {
            return "";
        } else {
            String ret = "";
            try {
                // format(Object) takes the boxed long as epoch milliseconds in the default time
                // zone; 0 formats as the epoch start.
                ret = formatter.format(millis);
            } catch (IllegalArgumentException ex) {
            }
            return ret;
        }
    }

    /**
     * Synchronized because every caller reads and writes the shared HashMap here.
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        // The key is the pattern concatenated with the locale's toString, so a null locale gives
        // the suffix "null" even though the formatter itself uses the default locale.
        ThreadLocal<SimpleDateFormat> formatter = formatterCache.get(pattern + locale);
        if (formatter == null) {
            // initialValue runs the first time each thread calls get, so every thread builds its
            // own formatter.
            formatter = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat ret = null;
                    try {
                        if (locale == null)
                            ret = new SimpleDateFormat(pattern, Locale.getDefault());
                        else
                            ret = new SimpleDateFormat(pattern, locale);
                    } catch (Exception e) {
                    }
                    return ret;
                }
            };
            // The ThreadLocal is cached only if this thread could build a formatter. An invalid
            // pattern makes initialValue return null, nothing is stored, and null is returned, so
            // each later call tries again.
            if (formatter.get() != null)
                formatterCache.put(pattern + locale, formatter);
        }
        return formatter.get();
    }

}
