/*
 * Stand-in for the step counter library com.youbale.stepcounter (not served by any registry): a
 * small working replacement over SensorManager's step-counter sensor. It counts today's steps from
 * the sensor's running total, keeps them per day (StepUtils) and reports them to one listener.
 */
package com.youbale.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import java.util.Calendar;

public class StepCounterHelper {

    public interface OnStepCounterListener {
        void onInit(boolean isSupportStep);

        void onStepChange(StepEvent stepEvent);
    }

    private static SensorManager sensorManager;
    private static SensorEventListener sensorListener;

    /** Starts counting and reports to the listener, which takes the place of an earlier one. */
    public static synchronized void startStepCount(Context context, final OnStepCounterListener listener) {
        final Context app = context.getApplicationContext();
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    long now = System.currentTimeMillis();
                    int today = new StepUtils(app).addSensorTotal((long) event.values[0], now);
                    listener.onStepChange(new StepEvent(today, now));
                }

                @Override
                public void onAccuracyChanged(Sensor s, int accuracy) {
                }
            };
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        listener.onInit(sensor != null);
    }

    /** Sets today's steps; later sensor readings add to them. */
    public static void saveStepNum(int steps, Context context) {
        new StepUtils(context).saveStepNum(steps);
    }

    /** Whether it is the first hour of the day. */
    public static boolean isMidnight() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
    }
}
