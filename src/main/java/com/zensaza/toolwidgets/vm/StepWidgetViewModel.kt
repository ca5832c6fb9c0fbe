package com.zensaza.toolwidgets.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obraren.tool.network.response.IResponse
import com.zensaza.toolwidgets.utils.WidgetDataStore
import unnamed.StepApi

/** The step widget's data: today's steps from the app's server. */
class StepWidgetViewModel(application: Application) : AndroidViewModel(application) {

    /** Stores today's steps for the widget; the callback tells whether new data came. */
    fun getWidgetData(callback: (Boolean) -> Unit) {
        StepApi.fetchStepCount(object : IResponse<Int> {
            override fun onSuccess(data: Int?) {
                data?.let { WidgetDataStore.saveTodaySteps(it) }
                callback(data != null)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback(false)
            }
        })
    }
}
