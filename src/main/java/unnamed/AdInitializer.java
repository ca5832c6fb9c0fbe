/*
 * Contract for initializing an ad from a Context and an AdItem.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdInitializer {

    void init(@NonNull Context context, @NonNull AdItem adItem);

}
