/*
 * RemoteViews for the 5x2 news widget that gives its "more" header and its content entry a click
 * each. Every click is a broadcast to NewsAppWidget with the click action, a type (1 for "more", 2
 * for content) and the text of a string resource as the title.
 */
package com.quavafen.toolwidget.view

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.quavafen.toolwidget.R
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.widgets.NewsAppWidget

/** The 5x2 news widget: a header with "more" and a news entry; each click goes to NewsAppWidget. */
class NewsWidget5x2View(context: Context, packageName: String, layoutId: Int) :
    RemoteViews(packageName, layoutId) {

    init {
        setOnClickPendingIntent(R.id.tv_news_widget_more, clickIntent(context, 1, R.string.news_widget_more))
        setOnClickPendingIntent(R.id.tv_news_widget_content, clickIntent(context, 2, R.string.news_widget_content))
    }

    /**
     * The intent carries the type and the title as extras; the title is read from the string
     * resource when the view is built.
     */
    private fun clickIntent(context: Context, type: Int, titleRes: Int): PendingIntent? {
        val intent = Intent(context, NewsAppWidget::class.java).apply {
            action = "com.quavafen.toolwidget.ACTION_CLICK"
            putExtra("extra_click_type", type)
            putExtra("extra_click_title", context.getString(titleRes))
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and
        // FLAG_UPDATE_CURRENT puts the current extras into an existing matching PendingIntent.
        return BaseAppWidgetProvider.getBroadcastPendingIntent(
            context, type, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
