/*
 * Callback that delivers a list of URIs together with a list of file names.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface UriListCallback {
    void onResult(@NonNull List<Uri> uriList, @NonNull List<String> fileNameList);
}
