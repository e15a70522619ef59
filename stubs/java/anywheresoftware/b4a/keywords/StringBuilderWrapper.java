// Stand-in for the B4A StringBuilder keyword type, written from the app's calls; wraps java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() { setObject(new StringBuilder()); }
    public int getLength() { return getObject().length(); }
    public String ToString() { return getObject().toString(); }
}
