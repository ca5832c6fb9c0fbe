/*
 * Supplies BaseHostProvider's host by passing a key, decrypted once when the class loads, to
 * getHostXmsensors.
 */
package unnamed;

import android.content.Context;

import com.zensaza.app.CipherUtils;

public final class HostUrlProvider extends BaseHostProvider {
    private final static String HOST_KEY = CipherUtils.decrypt("");
    public HostUrlProvider(Context context) {
        super(context);
    }
    @Override
    protected String getHost() {
        return getHostXmsensors(HOST_KEY);
    }
}
