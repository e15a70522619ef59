// Stand-in for the Reflection library, written from the app's calls; runs on java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
    /** The object that RunMethod works on. */
    public Object Target;

    /** Calls a public static method; types are the parameter class names ("int", "java.lang.String", ...), null for none. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] params = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < params.length; i++) params[i] = type(types[i]);
        Method m = Class.forName(className).getMethod(method, params);
        return m.invoke(null, args == null ? new Object[0] : args);
    }

    /** Calls a public no-argument method of Target. */
    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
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
}
