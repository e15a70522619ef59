// Stand-in for the JavaObject library, written from the app's calls; calls methods by reflection with boxed/primitive matching.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic;

    /** Wraps the module's context (the activity or service of that BA). */
    public void InitializeContext(BA ba) {
        setObject(ba.context != null ? ba.context : BA.applicationContext);
    }

    /** Wraps a class for static calls; nested classes may be written with dots ("android.provider.Settings.Global"). */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        String name = className;
        while (true) {
            try {
                super.setObject(Class.forName(name));
                isStatic = true;
                return this;
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0) throw new ClassNotFoundException(className);
                name = name.substring(0, dot) + '$' + name.substring(dot + 1);
            }
        }
    }

    /** A wrapped object (not a class for static calls). */
    @Override public void setObject(Object o) {
        isStatic = false;
        super.setObject(o);
    }

    /** Calls the method named name whose parameters accept args (null args = no arguments); returns the raw result. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Object target = isStatic ? null : getObject();
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || !fits(m.getParameterTypes(), a) || isStatic != Modifier.isStatic(m.getModifiers())) continue;
            try {
                return accessible(m).invoke(target, a);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw new NoSuchMethodException(c.getName() + "." + name + " with " + a.length + " matching argument(s)");
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i].isPrimitive() ? box(params[i]) : params[i];
            if (args[i] == null ? params[i].isPrimitive() : !p.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == boolean.class) return Boolean.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }

    /** A public method declared by a non-public class is called through a public supertype's declaration. */
    private static Method accessible(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
        for (Class<?> c = m.getDeclaringClass().getSuperclass(); c != null; c = c.getSuperclass()) {
            Method p = find(c, m);
            if (p != null) return p;
        }
        for (Class<?> i : m.getDeclaringClass().getInterfaces()) {
            Method p = find(i, m);
            if (p != null) return p;
        }
        m.setAccessible(true);
        return m;
    }

    private static Method find(Class<?> c, Method m) {
        if (!Modifier.isPublic(c.getModifiers())) return null;
        try { return c.getMethod(m.getName(), m.getParameterTypes()); } catch (NoSuchMethodException e) { return null; }
    }
}
