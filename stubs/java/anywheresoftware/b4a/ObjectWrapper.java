// Stand-in for the B4A core's plain object wrapper, written from the app's calls.
package anywheresoftware.b4a;

public class ObjectWrapper<T> extends AbsObjectWrapper<T> {
    public ObjectWrapper() {
    }

    public ObjectWrapper(T object) {
        setObject(object);
    }
}
