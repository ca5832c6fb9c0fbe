/*
 * Holds small shared helpers: sleeping in 200 ms units, an interval check passed on to
 * IntervalChecker, and a text form of a set.
 */
package com.utils

import java.util.Random
import unnamed.IntervalChecker

object BaseUtils {

    private const val TAG = "bu"

    /**
     * 简短睡眠
     */
    fun sleepBriefly() {
        sleepForUnits()
    }

    /**
     * 按单位睡眠，每单位200毫秒
     */
    fun sleepForUnits(durationUnits: Int = 1) {
        try {
            // The 200L literal makes the product a Long, and any exception, including
            // interruption, is swallowed so the caller just continues.
            Thread.sleep(durationUnits * 200L)
        } catch (ex: Exception) {
        }
    }

    fun isWithinInterval(start: Long, end: Long): Boolean =
        IntervalChecker.isWithinInterval(start, end)

    /**
     * 格式化Set
     * @param set 要格式化的Set
     * @return 格式化后的字符串，形如"Set{item, item, "
     */
    fun <T> formatSet(set: Set<T>): String {
        val iterator = set.iterator()
        var text = "Set{"
        while (iterator.hasNext()) {
            // Each element is followed by ", " and no closing brace is added, so a set of 1 and 2
            // gives "Set{1, 2, ".
            text = text + iterator.next() + ", "
        }
        set.size
        return text
    }

    /**
     * 随机睡眠
     */

    fun sleepRandomly() {
        // nextInt(5) gives 0 to 4, so the sleep is 2 to 6 units, that is 400 to 1200 ms.
        val duration = Random().nextInt(5) + 2
        sleepForUnits(duration)
    }

}
