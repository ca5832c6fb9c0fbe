/*
 * Keeps widget data in preferences: today's step count, the weather JSON, the located city,
 * refresh and request times, and the last widget type. It also starts step counting through
 * StepCounterHelper. Saving weather data stamps the request time in the same call, which is the
 * only write to that time.
 */
package com.zensaza.toolwidgets.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.zensaza.toolwidgets.data.GeneralWeatherBean
import com.obraren.tool.utils.PreferenceUtils
import com.youbale.stepcounter.StepCounterHelper
import kotlin.jvm.JvmStatic

object WidgetDataStore {

    // 步数相关
    private const val TODAY_STEP_KEY = "KEY_TODAY_STEP"

    @JvmStatic
    fun saveTodaySteps(stepCount: Int) {
        // Stores the raw count as given; the kilometre value is computed on read with
        // stepsToKilometers.
        PreferenceUtils.putInt(TODAY_STEP_KEY, stepCount)
    }

    fun getTodaySteps(): Int {
        return PreferenceUtils.getInt(TODAY_STEP_KEY)
    }

    fun stepsToKilometers(steps: Int): Double {
        // Uses 0.0007 km per step, so 10000 steps gives 7.0 km.
        return steps * 0.0007
    }

    @JvmStatic
    fun clearStepCache() {
    }

    fun observeSteps(context: Context?, stepListener: ((Int) -> Unit)) {
        context ?: return
        // Wraps the lambda in StepListener, so it receives today's total on every step change.
        StepCounterHelper.startStepCount(context, StepListener(stepListener))
    }

    // 天气数据相关

    //刷新时间
    private const val REFRESH_TIME_KEY = "KEY_TIME_REFRESH_WIDGET_DATA"
    private const val LOC_CITY_KEY = "KEY_LOC_CITY"
    private const val LAST_TYPE_KEY = "KEY_WIDGET_LAST_TYPE"

    // 请求时间
    private const val REQUEST_TIME_KEY = "KEY_TIME_REQUEST_WIDGET_DATA"

    private var lastRequestTime: Long = 0

    private const val WEATHER_KEY = "KEY_WEATHER_DATA"

    private var cachedWeather: GeneralWeatherBean? = null

    @JvmStatic
    fun getWeatherData(): GeneralWeatherBean? {
        val jsonStr = PreferenceUtils.getString(WEATHER_KEY)
        // An empty stored string or JSON that fails to parse both give null, so callers only need
        // to handle null.
        return if (StringUtils.isEmpty(jsonStr)) null else try {
            JSON.parseObject(jsonStr, GeneralWeatherBean::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    @JvmStatic
    fun clearWeatherCache() {
    }

    @JvmStatic
    fun clearWidgetCache() {
    }

    @JvmStatic
    fun saveWeatherData(json: String?) {
        PreferenceUtils.putString(WEATHER_KEY, json)
        // The request time is set to now on every save, even when the JSON passed in is null.
        saveRequestTime(System.currentTimeMillis())
    }

    /**
     * 存储定位城市名字
     */
    @JvmStatic
    fun saveLocCity(cityName: String) {
        PreferenceUtils.putString(LOC_CITY_KEY, cityName)
    }

    /**
     * 获取定位城市名字
     */
    @JvmStatic
    fun getLocCity(): String {
        return  PreferenceUtils.getString(LOC_CITY_KEY)
    }

    /**
     * 保存刷新时间
     */
    @JvmStatic
    fun saveRefreshTime(time: Long) {
        PreferenceUtils.putLong(REFRESH_TIME_KEY, time)
    }

    /**
     * 获取刷新时间
     */
    @JvmStatic
    fun getRefreshTime(): Long {
        // Returns 0 until a refresh time has been saved.
        return PreferenceUtils.getLong(REFRESH_TIME_KEY, 0L)
    }

    /**
     * 保存最近一次小组件类型
     */
    @JvmStatic
    fun saveLastType(type: Int) {
        PreferenceUtils.putInt(LAST_TYPE_KEY, type)
    }

    /**
     * 获取最近一次小组件类型
     */
    @JvmStatic
    fun getLastType(): Int {
        // Returns 0 until a type has been saved.
        return PreferenceUtils.getInt(LAST_TYPE_KEY, 0)
    }

    /**
     * 获取请求天气时间
     */
    fun getRequestTime(): Long {
        // Returns 0 until weather data has been saved at least once.
        return PreferenceUtils.getLong(REQUEST_TIME_KEY, 0L)
    }


    /**
     * 保存请求时间
     */
    private fun saveRequestTime(time: Long) {
        // Private, so it is only written when saveWeatherData runs.
        PreferenceUtils.putLong(REQUEST_TIME_KEY, time)
    }
}
