package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils2
{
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

    public static void setFieldValue(Object obj, String fieldName, Object fieldValue) throws IllegalAccessException
    {
        setFieldValueWithAccess(obj, fieldName, fieldValue, true);
    }

    public static Object getStaticValueByName(String str, String name) throws IllegalAccessException
    {
        try
        {
            return getStaticValue(Class.forName(str), name);
        }
        catch (Throwable throwable)
        {
            ClassUtils.printStackTrace(throwable);
            return null;
        }
    }

    public static Object getStaticValue(Class<?> clas, String name) throws IllegalAccessException
    {
        return getFieldValue(findField(clas, name, true), Boolean.valueOf(true));
    }

    public static Field findField(Class<?> clas, String name, boolean forceAccess)
    {
        Field field;
        String cacheKey = cacheKey(clas, name);
        synchronized (fieldCache)
        {
            field = (Field)fieldCache.get(cacheKey);
        }
        if (field == null)
        {
            Field t;
            for (Class cls = clas; cls != null; cls = cls.getSuperclass())
            {
                try
                {
                    t = cls.getDeclaredField(name);
                    if (!Modifier.isPublic(t.getModifiers()) && forceAccess)
                    {
                        t.setAccessible(true);
                    }
                    synchronized (fieldCache)
                    {
                        fieldCache.put(cacheKey, t);

                        return t;
                    }
                }
                catch (NoSuchFieldException e)
                {
                }
            }
            Field field2 = null;
            for (Class c : ClassUtils.getAllInterfaces(clas))
            {
                try
                {
                    field2 = c.getField(name);
                }
                catch (NoSuchFieldException e2)
                {
                }
            }
            synchronized (fieldCache)
            {
                fieldCache.put(cacheKey, field2);

                return field2;
            }
        }
        if (forceAccess && !field.isAccessible())
        {
            field.setAccessible(true);
        }
        return field;
    }

    public static Field findDeclaredFieldByName(String str, String name, boolean forceAccess)
    {
        try
        {
            return findDeclaredField(Class.forName(str), name, forceAccess);
        }
        catch (Throwable throwable)
        {
            ClassUtils.printStackTrace(throwable);
            return null;
        }
    }

    public static void setFieldValueWithAccess(Object obj, String fieldName, Object newValue, boolean forceAccess) throws IllegalAccessException
    {
        Class<?> cls = obj.getClass();
        Field field = ReflectUtils2.findField(cls, fieldName, true);
        cls.getName();   // 目标类名
        writeField(field, obj, newValue, forceAccess);
    }

    public static Object getObjectField(Object obj, String fieldName) {
        Class targetClass = obj.getClass();
        Field field = findField(targetClass, fieldName, true);
        return readField(field, obj, false);
    }

    public static String cacheKey(Class<?> clas, String str) {
        return clas.toString() + "#" + str;
    }

    public static Map<String, Field> fieldCache = new HashMap();
}
