package com.quavafen.stepaward.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.testing.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The main screen with both "me" pages as tabs, as the tests open it. */
final class MinePages {
    static final String TABS = "[{\"title\":\"我的\",\"type\":\"CountStepMoreMineFragment\"},"
            + "{\"title\":\"更多\",\"type\":\"MoreStepMineFragment\"}]";

    private MinePages() { }

    /** Taps the tab and lets the page settle. */
    static void tapTab(FragmentActivity activity, int index) {
        MainTabView tabs = activity.findViewById(R.id.main_tablayout);
        Ui.waitUntil(() -> tabs.getChildCount() > index);
        tabs.getChildAt(index).performClick();
        Ui.waitUntil(() -> true);
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Clicks a view of the page; a click is taken once the previous one has been handled. */
    static void click(Fragment page, int id) {
        Ui.waitUntil(() -> true);
        page.getView().findViewById(id).performClick();
        Ui.waitUntil(() -> true);
    }

    /** The next page the app opened, once it is opened (routes are followed on another thread). */
    static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Ui.waitUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    static boolean shown(Fragment page, int id) {
        return page.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }
}
