/*
 * Base widget provider that passes every lifecycle callback to AppWidgetProvider and writes the
 * callback's name to the log under one tag. The companion builds broadcast, service and activity
 * PendingIntents behind one pattern: it returns null when the context is null or when the platform
 * call throws, so callers must handle a null result.
 */
package com.quavafen.toolwidget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.obraren.tool.utils.ContextUtils

open class BaseAppWidgetProvider: AppWidgetProvider() {

    companion object {
        private const val TAG = "BaseAppWidgetProvider"
        @JvmStatic
        fun getBroadcastPendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            var pendingIntent: PendingIntent? = null
            try {
                if (context != null) {
                    pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                }
            } catch (e: Exception) {
            }
            return pendingIntent
        }
        @JvmStatic
        fun getServicePendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            var pendingIntent: PendingIntent? = null
            try {
                if (context != null) {
                    pendingIntent = PendingIntent.getService(context, requestCode, intent, flags)
                }
            } catch (e: Exception) {
            }
            return pendingIntent
        }
        @JvmStatic
        fun getActivityPendingIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            var pendingIntent: PendingIntent? = null
            try {
                if (context != null) {
                    pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
                }
            } catch (e: Exception) {
            }
            return pendingIntent
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive dispatches widget broadcasts to onUpdate, onDeleted and the other
        // callbacks, so subclasses that override this must keep calling super.
        super.onReceive(context, intent)
        ContextUtils.log(TAG, "onReceive")
    }
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        ContextUtils.log(TAG, "onDisabled")
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        ContextUtils.log(TAG, "onDeleted")
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        ContextUtils.log(TAG, "onRestored")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        ContextUtils.log(TAG, "onUpdate")
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ContextUtils.log(TAG, "onEnabled")
    }
}
