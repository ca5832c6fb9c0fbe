/*
 * Stand-in for the step counter library com.youbale.stepcounter (not served by any registry):
 * the store of the steps counted per day, in SharedPreferences.
 */
package com.youbale.stepcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StepUtils {
    private static final String DAY = "day";
    private static final String SENSOR_TOTAL = "sensor_total";
    private static final String STEPS_OF = "steps_";

    private final SharedPreferences sp;

    public StepUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("youbale_step_counter", Context.MODE_PRIVATE);
    }

    /** Whether the time falls on the day of the last stored count. */
    public boolean isTheSameDay(long time) {
        return dayOf(time).equals(sp.getString(DAY, null));
    }

    /** Today's steps. */
    public int getTotalStepNum() {
        return sp.getInt(STEPS_OF + dayOf(System.currentTimeMillis()), 0);
    }

    /** Sets today's steps. */
    public void saveStepNum(int steps) {
        String today = dayOf(System.currentTimeMillis());
        sp.edit().putString(DAY, today).putInt(STEPS_OF + today, steps).apply();
    }

    /**
     * Adds the steps since the last reading of the step-counter sensor (its running total since
     * boot) to the day of the time, and returns that day's steps. With no earlier reading since
     * boot, the steps since boot count when the device booted that day.
     */
    public int addSensorTotal(long total, long time) {
        long last = sp.getLong(SENSOR_TOTAL, -1);
        long added;
        if (last >= 0 && total >= last) {
            added = total - last;
        } else {
            added = time - SystemClock.elapsedRealtime() >= startOfDay(time) ? total : 0;
        }
        String day = dayOf(time);
        int steps = (day.equals(sp.getString(DAY, null)) ? sp.getInt(STEPS_OF + day, 0) : 0) + (int) added;
        sp.edit().putLong(SENSOR_TOTAL, total).putString(DAY, day).putInt(STEPS_OF + day, steps).apply();
        return steps;
    }

    private static String dayOf(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
