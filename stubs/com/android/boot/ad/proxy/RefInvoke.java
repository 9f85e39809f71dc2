// Stand-in for the com.android.boot ad library's reflection helpers. Failures are printed and give null.
package com.android.boot.ad.proxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RefInvoke {
    public static Object getStaticFieldObj(String className, String fieldName) {
        try {
            return field(Class.forName(className), fieldName).get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getFieldObj(Object obj, String fieldName) {
        try {
            return field(obj.getClass(), fieldName).get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Calls the method found by name and argument count; boxed arguments reach primitive parameters. */
    public static Object invokeMethod(Object obj, String methodName, Object... args) {
        try {
            for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(methodName) && m.getParameterCount() == args.length) {
                        m.setAccessible(true);
                        return m.invoke(obj, args);
                    }
                }
            }
            throw new NoSuchMethodException(methodName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
