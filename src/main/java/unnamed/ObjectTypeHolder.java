/*
 * Keeps one shared instance of an anonymous subclass of u3073_2 with Object as its type argument
 * and hands out that same instance from a static getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ObjectTypeHolder {
    @NotNull
    private static final kotlin.reflect.jvm.internal.impl.descriptors.u3073.u3073_2<Object> objectType = new kotlin.reflect.jvm.internal.impl.descriptors.u3073.u3073_2<Object>() {
    };

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.u3073.u3073_2<Object> getObjectType() {
        return objectType;
    }
}
