// Stand-in for the B4A runtime: JavaObject, calling constructors, methods and fields of any Java object or class by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** True after InitializeStatic: the object is a Class whose static members are used. */
    private boolean isStatic;

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        isStatic = false;
    }

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classForName(className));
        isStatic = true;
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : classForName(className).getConstructors()) {
            if (matches(c.getParameterTypes(), a)) {
                try {
                    setObject(c.newInstance(a));
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
                return this;
            }
        }
        throw new NoSuchMethodException("No constructor of " + className + " takes these " + a.length + " arguments.");
    }

    public Object GetField(String field) throws Exception {
        Field f = targetClass().getField(field);
        return f.get(isStatic ? null : getObject());
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Method m = findMethod(targetClass(), method, a);
        try {
            return m.invoke(isStatic ? null : getObject(), a);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    private Class<?> targetClass() {
        return isStatic ? (Class<?>) getObject() : getObject().getClass();
    }

    /** Class.forName, retried up to 3 times with the last "." replaced by "$" (nested classes written with dots). */
    private static Class<?> classForName(String name) throws ClassNotFoundException {
        String n = name;
        for (int i = 0; ; i++) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (i == 3 || dot < 0) {
                    throw e;
                }
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    /** The public methods first, then the declared ones up the superclasses; a match in a non-public class is
     *  replaced by the same method of a public supertype, so it can be invoked. */
    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        ArrayList<Method> candidates = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            candidates.add(m);
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                candidates.add(m);
            }
        }
        for (Method m : candidates) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                Method pub = publicVersion(m.getDeclaringClass(), m);
                if (pub != null) {
                    return pub;
                }
                m.setAccessible(true);
                return m;
            }
        }
        throw new NoSuchMethodException("No method " + name + " of " + cls.getName() + " takes these " + args.length + " arguments.");
    }

    private static Method publicVersion(Class<?> c, Method m) {
        if (c == null || !Modifier.isPublic(m.getModifiers())) {
            return null;
        }
        if (Modifier.isPublic(c.getModifiers())) {
            try {
                Method found = c.getMethod(m.getName(), m.getParameterTypes());
                if (Modifier.isPublic(found.getDeclaringClass().getModifiers())) {
                    return found;
                }
            } catch (NoSuchMethodException e) {
                // not here; try the supertypes
            }
        }
        for (Class<?> i : c.getInterfaces()) {
            Method found = publicVersion(i, m);
            if (found != null) {
                return found;
            }
        }
        return publicVersion(c.getSuperclass(), m);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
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
