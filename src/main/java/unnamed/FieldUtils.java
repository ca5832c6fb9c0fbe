/*
 * Reads and writes fields by reflection, finding them by class and name and forcing access when
 * asked. findField is the main lookup: it checks a shared cache keyed by class and field name,
 * then walks the class and its superclasses, then the public fields of all interfaces, and stores
 * the outcome (including a miss, as null) in the cache. The get and set helpers resolve a field
 * through findField and then call readField or writeField, which set accessibility before the
 * actual get or set.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class FieldUtils
{
    /**
     * When force is set and the field is not yet accessible it is opened directly; otherwise
     * ReflectUtils.makeAccessible decides, then the value is written.
     */
    public static void writeField(Field field, Object target, Object value, boolean force) throws IllegalAccessException
    {
        if (force && !field.isAccessible())
        {
            field.setAccessible(true);
        }
        else
        {
            ReflectUtils.makeAccessible(field);
        }
        field.set(target, value);
    }

    public static Object getFieldValue(Field field, Object object) throws IllegalAccessException {
        return readField(field, object, true);
    }

    /**
     * Looks only in the class itself, not superclasses; a missing field gives null rather than the
     * declared exception.
     */
    public static Field findDeclaredField(Class<?> clas, String name, boolean forceAccess) throws NoSuchFieldException
    {
        Field field;
        try
        {
            field = clas.getDeclaredField(name);
        }
        catch (NoSuchFieldException e)
        {
            return null;
        }
        // A field that cannot be made accessible and is not public in a public class is returned
        // only when forceAccess is set, after opening it.
        if (!ReflectUtils.makeAccessible(field) && !(Modifier.isPublic(field.getModifiers()) && Modifier.isPublic(clas.getModifiers())))
        {
            if (!forceAccess)
            {
                return null;
            }
            field.setAccessible(true);
        }
        return field;
    }

    /**
     * Returns null when the read throws IllegalAccessException, so null can mean either a null
     * value or a failed read.
     */
    public static Object readField(Field field, Object object, boolean forceAccess) {
        if (forceAccess && !field.isAccessible())
        {
            field.setAccessible(true);
        }
        else
        {
            ReflectUtils.makeAccessible(field);
        }
        try
        {
            return field.get(object);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static void setFieldValue(Object target, String fieldName, Object fieldValue) throws IllegalAccessException
    {
        setFieldValueWithAccess(target, fieldName, fieldValue, true);
    }

    /**
     * Any failure, including an unknown class name, is logged and gives null.
     */
    public static Object getStaticValueByName(String className, String name) throws IllegalAccessException
    {
        try
        {
            return getStaticValue(Class.forName(className), name);
        }
        catch (Throwable throwable)
        {
            ClassUtils.printStackTrace(throwable);
            return null;
        }
    }

    /**
     * For a static field the object passed to Field.get is ignored, so any non-null placeholder
     * works.
     */
    public static Object getStaticValue(Class<?> clas, String name) throws IllegalAccessException
    {
        return getFieldValue(findField(clas, name, true), Boolean.valueOf(true));
    }

    /**
     * Cached lookups are reused; when forceAccess is set, accessibility is still ensured on each
     * cached hit further down.
     */
    public static Field findField(Class<?> clas, String name, boolean forceAccess)
    {
        Field field;
        String cacheKey = cacheKey(clas, name);
        synchronized (fieldCache)
        {
            field = fieldCache.get(cacheKey);
        }
        if (field == null)
        {
            Field declaredField;
            for (Class cls = clas; cls != null; cls = cls.getSuperclass())
            {
                try
                {
                    declaredField = cls.getDeclaredField(name);
                    // Public fields are left as they are; others are opened only when forceAccess
                    // is set.
                    if (!Modifier.isPublic(declaredField.getModifiers()) && forceAccess)
                    {
                        declaredField.setAccessible(true);
                    }
                    synchronized (fieldCache)
                    {
                        fieldCache.put(cacheKey, declaredField);

                        return declaredField;
                    }
                }
                catch (NoSuchFieldException e)
                {
                }
            }
            Field interfaceField = null;
            // Every interface is tried and the last one with a matching public field wins.
            for (Class c : ClassUtils.getAllInterfaces(clas))
            {
                try
                {
                    interfaceField = c.getField(name);
                }
                catch (NoSuchFieldException e2)
                {
                }
            }
            synchronized (fieldCache)
            {
                // A miss is cached as null too, so the next lookup for the same key repeats the
                // search because the cache check treats null as absent.
                fieldCache.put(cacheKey, interfaceField);

                return interfaceField;
            }
        }
        if (forceAccess && !field.isAccessible())
        {
            field.setAccessible(true);
        }
        return field;
    }

    public static Field findDeclaredFieldByName(String className, String name, boolean forceAccess)
    {
        try
        {
            return findDeclaredField(Class.forName(className), name, forceAccess);
        }
        catch (Throwable throwable)
        {
            ClassUtils.printStackTrace(throwable);
            return null;
        }
    }

    /**
     * Looks the field up on the runtime class of target, so fields of its superclasses are found
     * as well.
     */
    public static void setFieldValueWithAccess(Object target, String fieldName, Object newValue, boolean forceAccess) throws IllegalAccessException
    {
        Class<?> cls = target.getClass();
        Field field = FieldUtils.findField(cls, fieldName, true);
        cls.getName();   // 目标类名
        writeField(field, target, newValue, forceAccess);
    }

    /**
     * Reads without forcing access, leaving the decision to ReflectUtils.makeAccessible.
     */
    public static Object getObjectField(Object target, String fieldName) {
        Class targetClass = target.getClass();
        Field field = findField(targetClass, fieldName, true);
        return readField(field, target, false);
    }

    /**
     * Example key: a class com.a.B and field "x" give "class com.a.B#x".
     */
    public static String cacheKey(Class<?> clas, String name) {
        return clas.toString() + "#" + name;
    }

    /**
     * Shared by all threads; every access above is wrapped in synchronized blocks on this map.
     */
    public static Map<String, Field> fieldCache = new HashMap();
}
