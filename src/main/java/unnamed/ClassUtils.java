/*
 * Reflection helpers that gather every interface a class implements, whether directly, through
 * superclasses or through inherited interfaces. The class also provides shared empty argument and
 * type arrays and a stack trace printer that accepts null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ClassUtils {
    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];

    /**
     * Walks up the superclass chain and recurses into each interface the first time it is added.
     * Recursion depends on add returning true, so an interface reached twice is expanded only
     * once.
     */
    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfaces) {
        while (cls != null) {
            Class<?>[] ifs = cls.getInterfaces();
            for (Class<?> dIf : ifs) {
                if (interfaces.add(dIf)) {
                    collectInterfaces(dIf, interfaces);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * 打印异常的堆栈日志
     *
     * @param ex 异常
     */
    public static void printStackTrace(Throwable ex) {
        if (ex == null) {
            return;
        }

        ex.printStackTrace();
    }

    /**
     * 获取类的所有接口
     *
     * @param cls 要获取接口的类对象
     * @return {@code cls}实现的所有接口
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        // A null class returns null, not an empty list.
        if (cls == null) {
            return null;
        }

        // Keeps insertion order, so interfaces reached from cls itself come before those reached
        // from its superclasses.
        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(cls, interfacesFound);

        return new ArrayList<>(interfacesFound);
    }
}
