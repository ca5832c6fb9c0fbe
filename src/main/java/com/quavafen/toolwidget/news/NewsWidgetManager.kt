/*
 * Reports the news widget's clicks and states to the event tracker, asks the widget provider to
 * redraw, and checks whether a widget of a given provider class is on the home screen. Both
 * tracking calls write to the same widget table and key, and differ only in the value and the
 * scene they pass.
 */
package com.quavafen.toolwidget.news

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.toolwidget.widgets.NewsAppWidget

/** The news widget's tracking and what follows its adding. */
object NewsWidgetManager {

    /**
     * The click area goes in as the state value and the page name as the scene.
     */
    fun trackClick(pageName: String, clickArea: String) {
        EventTracker.trackEvent(
            EventTracker.TableKeys.widgetTableName,
            EventTracker.StateKeys.widgetStateKey, clickArea,
            EventTracker.sceneFormKey, pageName
        )
    }

    /**
     * With no fromEvent given, the scene is an empty string.
     */
    fun trackWidgetState(state: String, fromEvent: String = "") {
        EventTracker.trackEvent(
            EventTracker.TableKeys.widgetTableName,
            EventTracker.StateKeys.widgetStateKey, state,
            EventTracker.sceneFormKey, fromEvent
        )
    }

    /** Draws the widget that was just added. */
    fun onWidgetAdded(context: Context) {
        // An explicit broadcast to the provider class with the custom update action is what makes
        // the provider redraw.
        context.sendBroadcast(Intent(context, NewsAppWidget::class.java).apply {
            action = "com.quavafen.toolwidget.ACTION_UPDATE_VIEW"
        })
    }

    /** Whether the home screen holds a widget of the provider class. */
    fun hasWidget(context: Context?, clazz: Class<*>): Boolean {
        // A null context answers false instead of throwing.
        context ?: return false
        val ids = AppWidgetManager.getInstance(context)?.getAppWidgetIds(ComponentName(context, clazz))
        // A null or empty id array means there is no widget of that class.
        return ids != null && ids.isNotEmpty()
    }
}
