/*
 * Shows today's steps and their distance in the step widget, reading both from WidgetDataStore
 * every time it draws. onUpdate builds one RemoteViews and applies it to all of the given ids.
 * onReceive redraws every instance of this provider on the custom update action and records a
 * successful add on the from action.
 */
package com.zensaza.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.zensaza.toolwidgets.R
import com.zensaza.toolwidgets.utils.StepWidgetManager
import com.zensaza.toolwidgets.utils.WidgetDataStore

/** The step widget: today's steps and their distance, as WidgetDataStore holds them. */
class StepWidgets : BaseAppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The base provider's update runs first; after it, the fresh views replace whatever it
        // set.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetManager.updateAppWidget(appWidgetIds, stepViews(context))
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // Any other action, or a null intent, is handled by the super call alone.
        when (intent?.action) {
            "com.quavafen.toolwidget.ACTION_UPDATE_VIEW" -> AppWidgetManager.getInstance(context).let {
                onUpdate(context, it, it.getAppWidgetIds(ComponentName(context, StepWidgets::class.java)))
            }
            // The add is recorded with the news widget's tracker, and a missing from extra is sent
            // as an empty string.
            StepWidgetManager.ACTION_FROM -> NewsWidgetManager.trackWidgetState(
                "添加widget成功",
                fromEvent = intent.getStringExtra(StepWidgetManager.FROM_EXTRA) ?: ""
            )
        }
    }

    private fun stepViews(context: Context): RemoteViews {
        // The steps are read once, so the count and the distance come from the same number.
        val steps = WidgetDataStore.getTodaySteps()
        return RemoteViews(context.packageName, R.layout.step_widget).apply {
            setTextViewText(R.id.tv_step_widget_steps, steps.toString())
            setTextViewText(
                R.id.tv_step_widget_distance,
                context.getString(R.string.step_widget_distance, WidgetDataStore.stepsToKilometers(steps))
            )
        }
    }
}
