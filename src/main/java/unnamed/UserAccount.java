/*
 * Static accessors over the private "user_account" preferences, reached through the CommonApp
 * instance on every call. Getters return "" for missing keys, login stores all three values in one
 * edit, and logout wipes the file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.stepaward.base.utils.CommonApp;

/** The signed-in user: a token (empty when signed out), nickname and avatar, kept in preferences. */
public final class UserAccount {
    private static final String NAME = "user_account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar_url";

    private UserAccount() { }

    private static SharedPreferences prefs() {
        return CommonApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // An empty string, not null, means no one is signed in.
        return prefs().getString(KEY_TOKEN, "");
    }

    public static String getNickname() {
        return prefs().getString(KEY_NICKNAME, "");
    }

    public static String getAvatarUrl() {
        return prefs().getString(KEY_AVATAR, "");
    }

    /** Keeps the user a sign-in gave. */
    public static void login(String token, String nickname, String avatarUrl) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter right after login already sees the new token.
        prefs().edit().putString(KEY_TOKEN, token).putString(KEY_NICKNAME, nickname)
                .putString(KEY_AVATAR, avatarUrl).apply();
    }

    public static void logout() {
        // clear() removes every key in this file, so anything else stored under "user_account"
        // goes too.
        prefs().edit().clear().apply();
    }
}
