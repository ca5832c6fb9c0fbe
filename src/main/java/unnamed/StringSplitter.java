/*
 * Splits on "#"; null or empty input gives a one-element array holding null.
 */
package unnamed;

import android.text.TextUtils;

public class StringSplitter {

    public static String[] splitByHash(String input) {
        if (input != null && !TextUtils.isEmpty(input)) {
            return input.split("#");
        }
        return new String[1];
    }
}
