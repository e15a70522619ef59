// Stand-in for the B4A JSON library (parser and generator), written from the app's calls; runs on Android's org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Objects become java.util.Map (LinkedHashMap, text order), arrays java.util.List; numbers stay Integer/Long/Double; null is JSONObject.NULL. */
public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) { tokener = new JSONTokener(text); }

    public Map NextObject() throws JSONException {
        Object o = tokener.nextValue();
        if (!(o instanceof JSONObject)) throw new JSONException("JSON object expected, found: " + o);
        Map m = new Map();
        m.setObject(toMap((JSONObject) o));
        return m;
    }

    public List NextArray() throws JSONException {
        Object o = tokener.nextValue();
        if (!(o instanceof JSONArray)) throw new JSONException("JSON array expected, found: " + o);
        List l = new List();
        l.setObject(toList((JSONArray) o));
        return l;
    }

    private static Object fromJson(Object o) throws JSONException {
        if (o instanceof JSONObject) return toMap((JSONObject) o);
        if (o instanceof JSONArray) return toList((JSONArray) o);
        return o;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject jo) throws JSONException {
        java.util.Map<Object, Object> m = new LinkedHashMap<>();
        for (Iterator<String> it = jo.keys(); it.hasNext(); ) { String k = it.next(); m.put(k, fromJson(jo.get(k))); }
        return m;
    }

    private static java.util.List<Object> toList(JSONArray ja) throws JSONException {
        java.util.List<Object> l = new ArrayList<>(ja.length());
        for (int i = 0; i < ja.length(); i++) l.add(fromJson(ja.get(i)));
        return l;
    }

    public static class JSONGenerator {
        private Object json; // JSONObject or JSONArray

        public void Initialize(Map map) throws JSONException { json = toJson(map); }
        public void Initialize2(List list) throws JSONException { json = toJson(list); }
        public String ToString() { return json.toString(); }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObject();
            if (o == null) return JSONObject.NULL;
            if (o instanceof java.util.Map) {
                JSONObject jo = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) jo.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return jo;
            }
            if (o instanceof java.util.Collection || o instanceof Object[]) {
                JSONArray ja = new JSONArray();
                for (Object v : o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (java.util.Collection<?>) o) ja.put(toJson(v));
                return ja;
            }
            if (o instanceof Number || o instanceof Boolean || o instanceof String || o == JSONObject.NULL) return o;
            return String.valueOf(o);
        }
    }
}
