/*
 * Declares one mapping from a u140f reference to a non-null KotlinTypeResult.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.u140f;

import org.jetbrains.annotations.NotNull;

public interface JavaTypeMapper {
    @NotNull
    KotlinTypeResult mapType(@NotNull u140f reference);
}
