/*
 * Lets repeated clicks on one view reach onDelayedClick only once per second. Every click still
 * goes to the analytics click tracker.
 */
package com.quavafen.stepaward.business.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 延迟一定时间作为同一次点击的点击监听器
 * <p>
 * 两次点击之间需要有{@link #MIN_CLICK_INTERVAL_MS} 的时间间隔
 */

public abstract class DelayClickListener implements View.OnClickListener {

    // 设定间隔1000毫秒
    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    /**
     * View and time of the last accepted click; a click on a different view always resets both and
     * passes.
     */
    private View lastView;
    private long lastClickTime;

    public abstract void onDelayedClick(final View view);

    /**
     * 判断点击事件是否是短时间内重复点击
     *
     * @param view 当前的控件
     * @return true 如果是连续重复点击,
     * false 如果不是连续重复点击
     */
    private boolean isRapidClick(final View view) {
        // 1.记录第一次点击的控件与时间
        if (lastView != view) {
            lastView = view;
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        // 2.记录本次与上一次点击时间的间隔
        final long clickTime = System.currentTimeMillis();
        final long intervalMs = clickTime - lastClickTime;

        // A blocked click keeps the old time, so the window counts from the last accepted click.
        // Clicks at 0, 600 and 1100 ms pass the first and third.
        boolean isInBound = intervalMs >= 0 && intervalMs <= MIN_CLICK_INTERVAL_MS;
        if (isInBound) {
            // 两次点击间隔太短不处理,但是不更新上次的点击时间
            return true;
        } else {
            // 3.点击间隔与上一次点击时间相隔大于规定时间,则更新最新点击时间
            lastClickTime = clickTime;
            return false;
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        if (!isRapidClick(view)) {
            onDelayedClick(view);
        }



        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
