/*
 * Single predicate that decides whether a given ad item qualifies.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AdItemFilter {

    /**
     * 返回true，表示该AD满足条件
     */
    boolean matches(@NonNull AdItem adSource);
}
