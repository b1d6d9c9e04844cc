// Stand-in for the B4A runtime: the Reflection library, reaching declared (also private) fields, methods and constructors by name and type names.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    /** The object the instance calls work on. */
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    public Object GetField(String field) throws Exception {
        return findField(Target.getClass(), field).get(Target);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return findField(Class.forName(className), field).get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, new Object[0], new String[0]);
    }

    /** Calls a one-argument method; arg is parsed into argType first (e.g. "java.lang.int" gives an int). */
    public Object RunMethod2(String method, String arg, String argType) throws Exception {
        return RunMethod4(method, new Object[]{parse(arg, typeForName(argType))}, new String[]{argType});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = typesForNames(types);
        Method m = null;
        for (Class<?> c = Target.getClass(); c != null && m == null; c = c.getSuperclass()) {
            try {
                m = c.getDeclaredMethod(method, classes);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        if (m == null) {
            throw new NoSuchMethodException(method + " in " + Target.getClass().getName());
        }
        m.setAccessible(true);
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        Constructor<?> c = Class.forName(className).getDeclaredConstructor(typesForNames(types));
        c.setAccessible(true);
        try {
            return c.newInstance(args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + cls.getName());
    }

    private static Class<?>[] typesForNames(String[] names) throws ClassNotFoundException {
        Class<?>[] classes = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++) {
            classes[i] = typeForName(names[i]);
        }
        return classes;
    }

    /** "java.lang.int" (or "int") names the primitive type; other names go to Class.forName. */
    private static Class<?> typeForName(String name) throws ClassNotFoundException {
        switch (name.startsWith("java.lang.") ? name.substring(10) : name) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }

    private static Object parse(String arg, Class<?> type) {
        if (type == int.class) return Integer.parseInt(arg);
        if (type == long.class) return Long.parseLong(arg);
        if (type == boolean.class) return Boolean.parseBoolean(arg);
        if (type == float.class) return Float.parseFloat(arg);
        if (type == double.class) return Double.parseDouble(arg);
        if (type == short.class) return Short.parseShort(arg);
        if (type == byte.class) return Byte.parseByte(arg);
        if (type == char.class) return arg.charAt(0);
        return arg;
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof Exception) {
            return (Exception) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return e;
    }
}
