// Stand-in for the B4A core library's Panel wrapper (and the layout loader it shares with ActivityWrapper), written from the app's calls; runs on BALayout (android.widget.AbsoluteLayout).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public LayoutValues LoadLayout(String layout, BA ba) throws Exception {
        return loadLayout(getObject(), layout, ba);
    }

    /**
     * Inflates res/layout/&lt;name lower-case&gt;.xml (a &lt;merge&gt;) into parent, binds every new view that has an id
     * to the module field _&lt;id&gt; (or, without a field, just to its event subs, prefix = the id), builds the B4X
     * custom views in place of their placeholders, then runs designerscripts.LS_&lt;name&gt;.LS_general when present.
     */
    static LayoutValues loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        Context ctx = parent.getContext();
        Resources res = ctx.getResources();
        String lname = name.toLowerCase(BA.cul);
        // Layouts are Android XML resources under res/layout, whereas B4A loads the designer's
        // .bal files from the assets folder.
        int id = res.getIdentifier(lname, "layout", BA.applicationContext.getPackageName());
        if (id == 0) throw new RuntimeException("Layout not found: " + name);
        int before = parent.getChildCount();
        LayoutInflater.from(ctx).inflate(id, parent, true);
        List<View> found = new ArrayList<>();
        for (int i = before; i < parent.getChildCount(); i++) collect(parent.getChildAt(i), found);
        Object target = moduleTarget(ba);
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (View v : found) {
            String vn = res.getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            Field f = findField(target, "_" + vn);
            Class<?> ft = f == null ? null : f.getType();
            ViewWrapper<?> vw;
            if (ft != null && !ViewWrapper.class.isAssignableFrom(ft) && method(ft, "_designercreateview") != null) {
                vw = createCustomView(v, vn, ft, f, target, ba);
            } else {
                boolean useField = ft != null && ViewWrapper.class.isAssignableFrom(ft);
                vw = wrap(v, useField ? ft : naturalType(v), ba, vn);
                if (useField) f.set(target, vw);
            }
            views.put(vn, new LayoutBuilder.ViewWrapperAndAnchor(vw));
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = size(parent, true);
        lv.Height = size(parent, false);
        lv.Scale = BALayout.getDeviceScale();
        Class<?> script = null;
        for (String pkg : new String[] {BA.applicationContext.getPackageName(), target.getClass().getPackage().getName()}) {
            try {
                script = Class.forName(pkg + ".designerscripts.LS_" + lname);
                break;
            } catch (ClassNotFoundException e) {
                // no designer script for this layout: positions stay as in the XML
            }
        }
        if (script != null) {
            // Only the LS_general script method runs. B4A would also run the variant-specific
            // script methods that the designer generates for each layout variant.
            Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class,
                    java.util.Map.class, int.class, int.class, float.class);
            try {
                m.invoke(null, ba, parent, lv, new HashMap<String, Object>(), views, lv.Width, lv.Height, lv.Scale);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        return lv;
    }

    private static void collect(View v, List<View> found) {
        if (v.getId() != View.NO_ID) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    /** The object whose _fields receive the views: a class-module instance, else the activity. */
    private static Object moduleTarget(BA ba) {
        Object t = ba.eventsTarget;
        if (t == null) t = ba.activity;
        return t != null ? t : ba.getActivityOrContext();
    }

    private static Field findField(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method method(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == 3) return m;
        return null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ViewWrapper<?> wrap(View v, Class<?> type, BA ba, String eventName) throws Exception {
        ViewWrapper w = (ViewWrapper) type.getDeclaredConstructor().newInstance();
        w.setObject(v);
        w.innerInitialize(ba, eventName, true);
        return w;
    }

    private static Class<?> naturalType(View v) {
        if (v instanceof EditText) return EditTextWrapper.class;
        if (v instanceof CheckBox) return CompoundButtonWrapper.CheckBoxWrapper.class;
        if (v instanceof Button) return ButtonWrapper.class;
        if (v instanceof TextView) return LabelWrapper.class;
        if (v instanceof ImageView) return ImageViewWrapper.class;
        if (v instanceof ListView) return ListViewWrapper.class;
        if (v instanceof Spinner) return SpinnerWrapper.class;
        if (v instanceof WebView) return WebViewWrapper.class;
        if (v instanceof ScrollView) return ScrollViewWrapper.class;
        if (v instanceof ViewGroup) return PanelWrapper.class;
        return ViewWrapper.class;
    }

    /** Replaces the placeholder by a BALayout base panel and builds the B4X custom view class on it. */
    private static PanelWrapper createCustomView(View placeholder, String vn, Class<?> type, Field f, Object target, BA ba)
            throws Exception {
        ViewGroup vp = (ViewGroup) placeholder.getParent();
        int index = vp.indexOfChild(placeholder);
        ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
        vp.removeViewAt(index);
        BALayout base = new BALayout(placeholder.getContext());
        base.setId(placeholder.getId());
        vp.addView(base, index, lp);
        PanelWrapper pw = new PanelWrapper();
        pw.setObject(base);
        Object cv = type.getDeclaredConstructor().newInstance();
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : target.getClass();
        LabelWrapper lbl = new LabelWrapper();
        lbl.setObject(new TextView(placeholder.getContext()));
        // Props stays empty and Lbl is a fresh TextView. B4A fills them with the designer's custom
        // properties and text settings, so custom views built here see only their own defaults.
        anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
        props.Initialize();
        try {
            method(type, "_initialize").invoke(cv, ba, callback, vn);
            method(type, "_designercreateview").invoke(cv, pw, lbl, props);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        f.set(target, cv);
        return pw;
    }

    /** Current pixel size of v: its layout params, else its measured size, else the nearest sized ancestor or the display. */
    static int size(View v, boolean width) {
        for (View cur = v; cur != null; ) {
            ViewGroup.LayoutParams lp = cur.getLayoutParams();
            int s = lp == null ? -1 : width ? lp.width : lp.height;
            if (s > 0) return s;
            s = width ? cur.getWidth() : cur.getHeight();
            if (s > 0) return s;
            ViewParent p = cur.getParent();
            cur = p instanceof View ? (View) p : null;
        }
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }
}
