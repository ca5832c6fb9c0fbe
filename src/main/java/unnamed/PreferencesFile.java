/*
 * Wraps the private "settings_store" preferences. Reads go straight to the stored values. Writes
 * collect in one editor that is opened lazily and written only when commit() is called, so puts
 * stay invisible to the getters until then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A preferences file with an editor that is written on commit(). */
public final class PreferencesFile {
    private static final String NAME = "settings_store";

    private final SharedPreferences prefs;
    /**
     * Holds the pending editor between puts and commit(); null means nothing is pending.
     */
    private SharedPreferences.Editor editor;

    private PreferencesFile(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesFile getInstance(Context context) {
        // Each call builds a new wrapper with its own editor, so puts made through one instance
        // are not written by another instance's commit().
        return new PreferencesFile(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    /**
     * Writes synchronously, then drops the editor so the next put opens a fresh one; with no
     * pending puts, it does nothing.
     */
    public void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
