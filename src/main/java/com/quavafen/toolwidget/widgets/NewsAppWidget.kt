/*
 * Provides the news app widget: it builds a NewsWidget5x2View from the news_app_widget layout and
 * pushes it to the system, and it reacts to custom broadcasts. onUpdate and the update-view action
 * rebuild the view, and the click action records the click and opens NewSearchActivity. The added
 * action sets WidgetState and reports where the add came from, and onDisabled clears that flag
 * again. widgetView is shared by every path and is replaced on each rebuild, never reused.
 */
package com.quavafen.toolwidget.widgets

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.quavafen.toolwidget.R
import com.quavafen.toolwidget.activity.NewSearchActivity
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.quavafen.toolwidget.view.NewsWidget5x2View
import com.obraren.tool.utils.ContextUtils
import unnamed.WidgetState

/**
 *
 * 资讯widget
 */
class NewsAppWidget : BaseAppWidgetProvider() {

    /**
     * Holds only the most recently built view; each refresh or update-view broadcast replaces it
     * with a fresh instance.
     */
    private var widgetView: NewsWidget5x2View? = null

    /**
     * 点击统计
     */
    private fun reportClick(clickType: Int) {
        // Type 1 is reported with the header label; any other value, including the 0 default used
        // when the extra is missing, is reported as the content area.
        if (clickType == 1) {
            NewsWidgetManager.trackClick(
                "每日资讯widget图标页",
                "头部-更多热门",
            )
        } else {
            NewsWidgetManager.trackClick(
                "每日资讯widget图标页",
                "资讯内容区域",
            )
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach {

        }
    }

    /**
     * Only logs; the added flag is set on the added broadcast in onReceive, not here.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        ContextUtils.logI("NewsWidgetManager", "===资讯widget 小组件添加成功，仅且首次回调===")
    }

    /**
     * 最后一个小组件被删除的时候，此方法会被回调。
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // This runs only when the last instance is removed, so the added flag stays true
        // while any instance remains.
        WidgetState.setWidgetAdded(false)
        // Records the removal after the flag is cleared, so the tracked state and the stored flag
        // agree.
        NewsWidgetManager.trackWidgetState("移除widget")
        ContextUtils.logI("NewsWidgetManager", "===资讯widget 小组件移除，仅且末次回调===")
    }

    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        ContextUtils.logD("BaseAppWidgetProvider", "onRestored")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Each id gets its own freshly built view; there is no per-id state.
        appWidgetIds.forEach {
            refreshWidget(context, appWidgetManager, it)
        }
    }

    @SuppressLint("RemoteViewLayout")
    fun refreshWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Overwrites widgetView, so after a batch update it refers to the view for the last id.
        widgetView = NewsWidget5x2View(context, context.packageName, R.layout.news_app_widget)
        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
    }

    /**
     * 接受广播
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // Passes the intent to the base provider first, so its handling runs before the custom
        // actions below.
        super.onReceive(context, intent)

        intent?.let {
            // An intent without an action is ignored after the base handling.
            val action = intent.action ?: return
            ContextUtils.logI("NewsWidgetManager", "===获取到的action===$action")
            // The three checks are separate ifs, but the action strings differ, so at most one
            // branch runs per broadcast.
            if (StringUtils.equals(action, "com.quavafen.toolwidget.ACTION_CLICK")) {
                // Read with the same 0 default as the forwarded extra below, so the reported type
                // and the type passed to the search page always match.
                val type = intent.getIntExtra("extra_click_type", 0)
                reportClick(type)

                //跳转搜索页
                val searchIntent = Intent(context,  NewSearchActivity::class.java).apply {
                    putExtra(
                        "extra_click_title",
                        intent.getStringExtra("extra_click_title")
                    )
                    putExtra(
                        "extra_click_type",
                        intent.getIntExtra("extra_click_type", 0)
                    )
                    // A receiver context has no task of its own, so the activity must be started
                    // in a new task.
                    flags= Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(searchIntent)
                ContextUtils.logI("NewsWidgetManager", "===action跳转资讯内容页===")
            }

            if (StringUtils.equals(action, "com.quavafen.toolwidget.ACTION_UPDATE_VIEW")) {
                widgetView = NewsWidget5x2View(context, context.packageName, R.layout.news_app_widget)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val componentName = ComponentName(context, NewsAppWidget::class.java)
                // Updating by ComponentName pushes the same view to every instance of this
                // provider at once, rather than to a single id.
                appWidgetManager.updateAppWidget(componentName, widgetView)
                ContextUtils.logI("NewsWidgetManager", "===action更新widget小组件===")
            }

            if (StringUtils.equals(action, "WIDGET_NEWS_ACTION_FROM")) {
                // The flag is set before tracking; a missing source extra is tracked as an empty
                // value.
                WidgetState.setWidgetAdded(true)
                NewsWidgetManager.trackWidgetState(
                    "添加widget成功",
                    fromEvent = intent.getStringExtra("WIDGET_NEWS_FROM_EXTRA") ?: ""
                )
                ContextUtils.logI("NewsWidgetManager", "===资讯widget 小添加widget成功，ACTION_FROM_OUTSIDE===")

                NewsWidgetManager.onWidgetAdded(context)

            }
        }

    }
}
