package com.quavafen.stepaward.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    const val MILLIS_PER_SECOND = 1000L                     // 每秒毫秒数
    const val MILLIS_PER_MINUTE = 60000L                    // 每分钟毫秒数
    const val MILLIS_PER_HOUR = 1000L * 60 * 60             // 每小时毫秒数
    const val MILLIS_PER_DAY = 1000L * 60 * 60 * 24         // 每天毫秒数

    /**
     * @param time 要比较的时间
     * @param now 现在的时间, 默认现在
     *
     * @return boolean comparison result
     */
    fun isSameDay(time: Long, now: Long = System.currentTimeMillis()): Boolean {
        try {
            val timeFormat = formatDate(time, "yyyy-MM-dd")
            val nowFormat = formatDate(now, "yyyy-MM-dd")
            if (timeFormat.isNotEmpty() && nowFormat.isNotEmpty()) {
                return timeFormat == nowFormat
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * @param time 时间
     * @param type 格式
     *
     * @return 格式化后的时间, 失败时为空字符串
     */
    fun formatDate(time: Long, type: String): String {
        try {
            return SimpleDateFormat(type, Locale.US).format(Date(time))
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * @param time 时间
     * @param type 格式
     *
     * @return 日期转时间戳
     */
    fun parseDate(time: String, type: String): Long {
        var result: Long = 0
        try {
            result = SimpleDateFormat(type, Locale.US).parse(time).time
        } catch (e: Exception) {
        }
        return result
    }
}
