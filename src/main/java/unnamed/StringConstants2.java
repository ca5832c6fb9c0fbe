/*
 * Groups decoded string constants; each one is decoded once, when its interface is first
 * initialized.
 */
package unnamed;

import com.zensaza.app.CipherUtils;

public interface StringConstants2 {

    String KEY_DEFAULT = CipherUtils.decrypt("");

    interface Endpoints {
        String PRIMARY_KEY = CipherUtils.decrypt("");
        String SECONDARY_KEY = CipherUtils.decrypt("");
    }

}
