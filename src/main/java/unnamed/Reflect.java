/*
 * Starts a fluent reflection lookup from either a class name or an object. It then hands itself to
 * ReflectMethod or ReflectConstructor, which obtain the target class through resolveClass.
 */
package unnamed;

import java.util.HashMap;

public class Reflect {

    /**
     * A static cache keyed by class name lets repeated lookups of a name skip Class.forName; it is
     * a plain HashMap with no locking.
     */
    private static HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>> ();

    private Object targetObject;
    private Class<?> targetClass;
    private String className;

    private Reflect(Object obj) {
        this.targetObject = obj;
    }

    private Reflect(String className) {
        this.className = className;
    }

    public static Reflect forName(String className) {
    	return new Reflect(className);
    }

    public static Reflect on(Object obj) {
    	return new Reflect(obj);
    }

    public  ReflectMethod method(String name, Class<?>... parameterTypes) {
    	return new ReflectMethod(this, name, parameterTypes);
    }

    public ReflectConstructor constructor(Class<?>... parameterTypes) {
    	return new ReflectConstructor(this, parameterTypes);
    }

    Class<?> resolveClass() throws ClassNotFoundException {
        // Lookup order is an already set targetClass, then the object's runtime class, then the
        // cache, then Class.forName. A forName failure throws ClassNotFoundException and caches
        // nothing. The result is not stored in targetClass, so every call repeats this lookup.
        Class<?> cla = targetClass;
        if(cla == null) {
            if(targetObject != null) {
                cla = targetObject.getClass();
            } else {
                cla = classCache.get(this.className);
                if(cla == null) {
                    cla = Class.forName(className);
                    classCache.put(className, cla);
                }
                
            }
        }
        return cla;
    }
}
