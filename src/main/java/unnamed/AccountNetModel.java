package unnamed;

import android.content.Context;

/** The account requests of a page; the simple "me" page only creates it. */
public class AccountNetModel {
    public AccountNetModel(Context context) {
    }
}
