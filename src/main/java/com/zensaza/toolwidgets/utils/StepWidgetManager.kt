/*
 * Drives the step widget. It checks whether one is placed through NewsWidgetManager.hasWidget and
 * loads data through StepWidgetViewModel. Once the load succeeds, it refreshes placed widgets with
 * an explicit update-view broadcast. It also asks the launcher to pin a new widget, and a callback
 * broadcast carries the source of the request back to the provider.
 */
package com.zensaza.toolwidgets.utils

import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.quavafen.stepaward.base.utils.CommonApp
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.zensaza.toolwidgets.vm.StepWidgetViewModel
import com.zensaza.toolwidgets.widgets.StepWidgets
import com.obraren.tool.statistics.SensorsStatistics
import com.obraren.tool.utils.ContextUtils
import kotlin.jvm.JvmStatic

object StepWidgetManager {

    /**
     * Action and extra key of the callback intent that pinWidget attaches to the pin request.
     */
    const val ACTION_FROM = "WIDGET_STEP_ACTION_FROM"
    const val FROM_EXTRA = "WIDGET_STEP_FROM_EXTRA"


    @JvmStatic
    fun isWidgetEnabled(): Boolean = NewsWidgetManager.hasWidget(CommonApp.getInstance(), StepWidgets::class.java)


    @JvmStatic
    fun loadWidgetData(application: Application) {
        val viewModel = StepWidgetViewModel(application)
        viewModel.getWidgetData {
            // Widgets are refreshed only when the load reports success; a failed load leaves them
            // showing their old data.
            if (it) {
                refreshWidgets(application)
            }
        }
    }

    @JvmStatic
    fun refreshWidgets(context: Context?) {
        // The placement check runs before the null check below, so hasWidget is handed the context
        // even when it is null.
        if (!NewsWidgetManager.hasWidget(context, StepWidgets::class.java)) {
            ContextUtils.logI("StepWidgets", "步数widget 没有添加过，不进行刷新哦")
            return
        }
        ContextUtils.logI("StepWidgets", "开始刷新widget")
        context ?: return
        // Explicit broadcast aimed at the StepWidgets provider, using the same update-view action
        // string that NewsAppWidget handles for its own view.
        val intent = Intent(context, StepWidgets::class.java)
        intent.action = "com.quavafen.toolwidget.ACTION_UPDATE_VIEW"
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun addWidget(application: Application, actionFrom: String) {
        pinWidget(application, StepWidgets::class.java, actionFrom)
    }

    private fun pinWidget(context: Context, widgetClass: Class<*>, actionFrom: String) {
        NewsWidgetManager.trackWidgetState(
            "调用widget设置弹窗",
            fromEvent = actionFrom
        )
        // Below Android 8.0 pinning is not available, so only the initial tracking call happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, widgetClass)
            val widgetConfigExtras = Bundle()
            // If the launcher cannot pin widgets, the failure is tracked and no dialog is
            // requested.
            if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported()) {
                NewsWidgetManager.trackWidgetState(
                    "调用widget设置弹窗失败",
                    fromEvent = actionFrom
                )
                return
            }
            EventTracker.trackEvent(EventTracker.TableKeys.widgetTableName, EventTracker.StateKeys.widgetStateKey, "设置弹窗展示")
            SensorsStatistics.trackSystemEvent("调用添加资讯widget成功", "")
            // When the user confirms, the system sends this broadcast to provider widgetClass with
            // ACTION_FROM and the caller's source, so the provider can record where the add came
            // from.
            val successCallback = Intent(context, widgetClass).apply {
                action = ACTION_FROM
                putExtra(FROM_EXTRA, actionFrom)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means every pin request reuses one
            // PendingIntent and replaces its extras, so the source of the latest request is the
            // one delivered.
            val pendingIntent= PendingIntent.getBroadcast(
                context,
                0,
                successCallback,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            appWidgetManager.requestPinAppWidget(
                componentName,
                widgetConfigExtras,
                pendingIntent
            )
        }
    }

    /**
     * Returns true only when the manager lists at least one id for the class; a null context, null
     * manager or null or empty id array gives false.
     */
    fun hasWidgetInstances(context: Context?, clazz: Class<*>): Boolean {
        context ?: return false
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val componentName = ComponentName(context, clazz)
        return appWidgetManager?.let {
            val appWidgetIds = it.getAppWidgetIds(componentName)
            // This return exits the whole function, not just the let block.
            return if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                true
            } else false
        } ?: false
    }
}
