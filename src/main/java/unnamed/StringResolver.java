/*
 * Looks up strings by resource id, and both getters are declared never to return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StringResolver {
    @NotNull
    String getString(int resId);
    @NotNull
    String getLocalizedString(int resId);
    boolean hasResource(int resId);
}
