/*
 * Adapts the step counter listener to a lambda, passing today's step count on each change,
 * skipping null events and ignoring init.
 */
package com.zensaza.toolwidgets.utils

import com.youbale.stepcounter.StepCounterHelper
import com.youbale.stepcounter.bean.StepEvent

class StepListener(private val block: (Int) -> Unit) : StepCounterHelper.OnStepCounterListener {
    override fun onInit(isSupportStep: Boolean) {

    }

    override fun onStepChange(stepEvent: StepEvent?) {
        stepEvent ?: return
        block.invoke(stepEvent.todayStepNum)
    }
}
