package unnamed;

import com.obraren.tool.utils.PreferenceUtils;

/** Whether the user has added the news widget to the home screen. */
public final class WidgetState {
    private static final String ADDED_KEY = "KEY_NEWS_WIDGET_ADDED";

    private WidgetState() { }

    public static void setWidgetAdded(boolean added) {
        PreferenceUtils.putBoolean(ADDED_KEY, added);
    }

    public static boolean isWidgetAdded() {
        return PreferenceUtils.getBoolean(ADDED_KEY);
    }
}
