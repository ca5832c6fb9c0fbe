/*
 * Callback delivering a non-null AdItem result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback2 {
    void onResult(@NonNull AdItem adData);
}
