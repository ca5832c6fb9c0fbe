/*
 * Formats the current date as text in the device's time zone.
 */
package com.quavafen.stepaward.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public final class TimeUtils {
    private TimeUtils() { }

    /** Today, as yyyy-MM-dd. */
    public static String getDateString() {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
