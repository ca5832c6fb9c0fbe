/*
 * Sends analytics events to the Sensors Data SDK and holds the shared key names and page name that
 * go with them. trackEvent pairs its string arguments into a JSONObject and hands it to track,
 * which writes a log line and then sends the event with or without properties. The current page
 * name is mutable state held by this singleton and shared across the process.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.tool.utils.ContextUtils
import org.json.JSONObject

/**
 * description ：数据埋点事件集合
 */
object EventTracker {

    const val sceneFormKey = "scene_form"

    /**
     * 埋点功能
     */
    interface TableKeys{

        companion object TableKeysHolder{
            const val widgetTableName = "widget"  //桌面小组件
            const val wallpaperTableName = "table_wallpaper"
        }
    }
    interface StateKeys{

        companion object StateKeysHolder{

            const val widgetStateKey = "widget_state"
            const val activityStateKey = "activity_state"
            const val activityProcessKey = "activity_process"
            const val activityNameKey = "activity_name"
            const val activityUrlKey = "activity_url"
            const val wallpaperStateKey = "wallpaper_state"
        }
    }

    /**
     * This is the default until setCurrentPageName is called; nothing here synchronizes access to
     * it.
     */
    private var currentPageName = "首页图案"

    @JvmStatic
    fun setCurrentPageName(name: String) {
        currentPageName = name
    }

    @JvmStatic
    fun getCurrentPageName(): String? {
        return currentPageName
    }

    /**
     * 埋点key-value
     */
    @JvmStatic
    fun trackEvent(event: String, vararg keyAndValues: String) {
        val args = keyAndValues.toMutableList()
        // An odd argument count gets an empty value added so the last key still has a pair; for
        // example ("a","1","b") becomes {"a":"1","b":""}.
        if (args.size % 2 != 0) args.add("")
        // A failure while building or sending is swallowed, so the event is silently dropped.
        try {
            val jsonObj = JSONObject()
            for (i in 0..args.lastIndex step 2) {
                jsonObj.put(args[i], args[i + 1])
            }
            track(event, jsonObj)
        } catch (e: Exception) {}
    }

    /**
     * 埋点key-obj
     */
    @JvmStatic

    fun track(event: String, jsonObj: JSONObject?){
        ContextUtils.log("clean_event","$event ----> ${jsonObj?.toString()}")

        // A null object sends the bare event name with no properties.
        if(jsonObj == null) {
            SensorsDataAPI.sharedInstance().track(event)
        }else {
            SensorsDataAPI.sharedInstance().track(
                event, jsonObj)
        }
    }



}
