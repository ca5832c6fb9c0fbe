/*
 * Checks that the step widget shows the stored step count and distance when it is created, and the
 * new count after the presenter uploads one to the stub server. The expected distances fit 0.7 m
 * per step: 1234 × 0.7 = 863.8 m shows as 0.86公里, and 4321 × 0.7 = 3024.7 m shows as 3.02公里.
 */
package com.zensaza.toolwidgets.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;
import com.zensaza.toolwidgets.R;
import com.zensaza.toolwidgets.utils.StepWidgetManager;
import com.zensaza.toolwidgets.utils.WidgetDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubserver.StubServer;
import unnamed.StepCountPresenter;

@RunWith(RobolectricTestRunner.class)
public class StepWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheStoredStepsAndTheUploadedOnesAfterTheRefresh() throws Exception {
        // Null leaves the copied tabs.json as it is; start also points the app's server property
        // at the stub.
        server = TestServer.start(null);
        // Saved before the widget is created, so the first update already reads 1234.
        WidgetDataStore.saveTodaySteps(1234);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(StepWidgets.class, R.layout.step_widget);
        assertEquals("1234", text(widgets.getViewFor(id), R.id.tv_step_widget_steps));
        assertEquals("0.86公里", text(widgets.getViewFor(id), R.id.tv_step_widget_distance));
        assertTrue(StepWidgetManager.isWidgetEnabled());

        new StepCountPresenter(app, null).uploadStepCount(4321);
        // The upload answers asynchronously; waitUntil keeps idling the main looper and polls the
        // view until it reads 4321, failing after 10 s.
        Ui.waitUntil(() -> text(widgets.getViewFor(id), R.id.tv_step_widget_steps).equals("4321"));
        assertEquals("3.02公里", text(widgets.getViewFor(id), R.id.tv_step_widget_distance));
    }

    /**
     * Reads the current text of one view in the widget's view tree.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
