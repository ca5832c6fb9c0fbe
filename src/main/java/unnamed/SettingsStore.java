/*
 * Wraps a PreferencesFile instance to read and write app settings: several on/off switches, an
 * account name, a per-day counter, a saved day of year and a count stored with the push switch.
 * Each setter puts its value and then calls commit, so every call is written on its own. Most keys
 * are computed once at class load by CipherUtils.decrypt; the counter key appends the current date
 * string, so each date keeps its own count. The account name is also kept in a field after
 * setAccountName.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.base.utils.TimeUtils;
import unnamed.PreferencesFile;

import java.util.Calendar;

public class SettingsStore {

    private Context context;

    /**
     * Filled only by setAccountName; getAccountName falls back to the store while this is null or
     * empty.
     */
    private String cachedAccount;

    private PreferencesFile store;

    private static final String emptyKey = null;

    public static final String accountKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String flagKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String noticeKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String soundKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String vibrateKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String dialogKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String pushKey = com.zensaza.app.CipherUtils.decrypt("");

    private static final String dayKey = com.zensaza.app.CipherUtils.decrypt("");

    public SettingsStore(Context context) {
        this.context = context;
        this.store = PreferencesFile.getInstance(context);
    }

    private String loadAccount() {
        return store.getString(accountKey, "");
    }

    public void incrementCounter() {
        String date = TimeUtils.getDateString();
        // Reads the current value through getCounter and writes it back plus one; because the key
        // carries today's date, a new date starts from the default 0, so two calls on one day
        // leave 2.
        store.putInt(com.zensaza.app.CipherUtils.decrypt("") + date, getCounter() + 1);
        store.commit();
    }

    public int getCounter() {
        String date = TimeUtils.getDateString();
        return store.getInt(com.zensaza.app.CipherUtils.decrypt("") + date, 0);
    }

    public void clearAccount() {
        // Only the stored value is cleared; cachedAccount keeps its old content, and
        // getAccountName returns that content while it is non-empty.
        store.putString(accountKey, "");
        store.commit();
    }

    public String getAccountName() {
        if (TextUtils.isEmpty(cachedAccount)) {
            return loadAccount();
        }
        return cachedAccount;
    }

    public void setSoundEnabled(boolean enabled) {
        store.putBoolean(soundKey, enabled);
        store.commit();
    }

    public void saveToday() {
        // DAY_OF_YEAR runs from 1 to 366 and carries no year, so isSavedToday also matches the
        // same day number in a later year.
        store.putInt(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        store.commit();
    }

    /**
     * Unset switches have different defaults: dialog, sound and notice read true, while vibrate,
     * push and flag read false.
     */
    public boolean isDialogEnabled() {
        return store.getBoolean(dialogKey, true);
    }

    public boolean isSavedToday() {
        // The default 0 never equals a real day of year, so this returns false until saveToday has
        // run.
        int day = store.getInt(dayKey, 0);
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return nowDay == day;
    }

    public boolean isSoundEnabled() {
        return store.getBoolean(soundKey, true);
    }

    public boolean isNoticeEnabled() {
        return store.getBoolean(noticeKey, true);
    }

    public void setFlagEnabled(boolean enabled) {
        store.putBoolean(flagKey, enabled);
        store.commit();
    }

    public void setVibrateEnabled(boolean enabled) {
        store.putBoolean(vibrateKey, enabled);
        store.commit();
    }

    public boolean isVibrateEnabled() {
        return store.getBoolean(vibrateKey, false);
    }

    public boolean isPushEnabled() {
        return store.getBoolean(pushKey, false);
    }

    public void setNoticeEnabled(boolean enabled) {
        store.putBoolean(noticeKey, enabled);
        store.commit();
    }

    public void setDialogEnabled(boolean enabled) {
        store.putBoolean(dialogKey, enabled);
        store.commit();
    }

    public int getLaunchCount() {
        return store.getInt(com.zensaza.app.CipherUtils.decrypt(""), 0);
    }

    public void setPushEnabledWithCount(boolean enabled, int count) {
        store.putBoolean(pushKey, enabled);
        // The push switch and the count go into one commit, so both are written together.
        store.putInt(com.zensaza.app.CipherUtils.decrypt(""), count);
        store.commit();
    }

    public boolean isFlagEnabled() {
        return store.getBoolean(flagKey, false);
    }

    public void setAccountName(String account) {
        // When the account equals the decrypted value, the method returns early and leaves both
        // the cache and the store unchanged; a null account throws here at equals.
        if (account.equals(com.zensaza.app.CipherUtils.decrypt(""))) {
            return;
        }
        cachedAccount = account;
        store.putString(accountKey, account);
        store.commit();
    }

}
