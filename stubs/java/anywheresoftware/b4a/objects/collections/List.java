// Stand-in for the B4A core library's List collection, written from the app's calls; wraps java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() { setObject(new java.util.ArrayList<>()); }
    /** Wraps the given list itself (used by ArrayToList). */
    @SuppressWarnings("unchecked")
    public void Initialize2(java.util.List<?> list) { setObject((java.util.List<Object>) list); }
    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List list) { getObject().addAll(list.getObject()); }
    public Object Get(int index) { return getObject().get(index); }
    public void InsertAt(int index, Object item) { getObject().add(index, item); }
    public void RemoveAt(int index) { getObject().remove(index); }
    public void Clear() { getObject().clear(); }
    public int getSize() { return getObject().size(); }
}
