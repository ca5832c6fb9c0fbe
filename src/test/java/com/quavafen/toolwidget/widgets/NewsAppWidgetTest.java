/*
 * Checks the news home-screen widget. A click on its "more" view starts NewSearchActivity with
 * click type 1, and that page then fills its keyword box with "更多热门". Two broadcasts,
 * WIDGET_NEWS_ACTION_FROM and ACTION_APPWIDGET_DISABLED, turn WidgetState's added flag on and then
 * off. The test also checks that this flag stays apart from StepWidgetManager's enabled flag.
 */
package com.quavafen.toolwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavafen.toolwidget.R;
import com.quavafen.toolwidget.activity.NewSearchActivity;
import com.zensaza.toolwidgets.utils.StepWidgetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.WidgetState;

@RunWith(RobolectricTestRunner.class)
public class NewsAppWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clickOpensTheSearchPageAndTheAddedStateFollowsAddingAndRemoving() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update and keeps the views it produced, so a click on
        // them fires the click intent the provider set.
        int id = widgets.createWidget(NewsAppWidget.class, R.layout.news_app_widget);
        widgets.getViewFor(id).findViewById(R.id.tv_news_widget_more).performClick();
        // Runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass.
        assertEquals(1, search.getIntExtra("extra_click_type", 0));
        // The page is built from the captured intent, so the keyword check depends on the page
        // reading that extra.
        NewSearchActivity page = Robolectric.buildActivity(NewSearchActivity.class, search).setup().get();
        assertEquals("更多热门", ((EditText) page.findViewById(R.id.et_new_search_keyword)).getText().toString());

        // An explicit intent to the provider, so only NewsAppWidget receives the custom action.
        app.sendBroadcast(new Intent(app, NewsAppWidget.class).setAction("WIDGET_NEWS_ACTION_FROM"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WidgetState.isWidgetAdded());
        // the news widget's state is not the step widget's
        assertFalse(StepWidgetManager.isWidgetEnabled());

        app.sendBroadcast(new Intent(app, NewsAppWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WidgetState.isWidgetAdded());
    }
}
