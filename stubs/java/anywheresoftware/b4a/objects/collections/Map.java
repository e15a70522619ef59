// Stand-in for the B4A core library's Map collection, written from the app's calls; wraps a LinkedHashMap (insertion order).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.Iterator;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() { setObject(new java.util.LinkedHashMap<>()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    /** The value, or null when the key is absent. */
    public Object Get(Object key) { return getObject().get(key); }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public Object Remove(Object key) { return getObject().remove(key); }
    public int getSize() { return getObject().size(); }
    public Object GetKeyAt(int index) { return at(getObject().keySet().iterator(), index); }
    public Object GetValueAt(int index) { return at(getObject().values().iterator(), index); }

    private static Object at(Iterator<Object> it, int index) {
        if (index < 0) throw new IndexOutOfBoundsException("index " + index);
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }
}
