// Stand-in for the B4A core runtime object (BA), written from the generated modules' calls:
// it binds subs by name, raises events, runs resumable subs (Wait For, Sleep, CallSubDelayed)
// and hands uncaught errors to the starter's Application_Error.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** Set by ExitApplication: the process is gone, no more events run until the next start. */
    public static boolean processExited;

    public final Context context;
    public Activity activity;
    public Service service;
    public BALayout vg;
    /** For an activity's BA: the module's process BA, which owns the subs. */
    public final BA processBA;
    /** For a class module: the BA of the module that created it. */
    public final BA parentBA;
    /** For a class module: the instance whose subs are raised; null for static modules. */
    public final Object eventsTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    private boolean activityPaused;
    private Exception lastException;

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final ArrayList<Waiter> waiters = new ArrayList<>();
    private static final HashMap<String, ArrayList<Runnable>> pendingCalls = new HashMap<>();

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.parentBA = null;
        this.eventsTarget = null;
        this.className = className;
        if (context != null && context.getApplicationContext() instanceof Application)
            applicationContext = (Application) context.getApplicationContext();
        if (context instanceof Activity)
            activity = (Activity) context;
        if (context instanceof Service)
            service = (Service) context;
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
    }

    public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        this(context, vg, processBA, (String) null, className);
    }

    /** A class module's BA: its subs are the instance methods of eventsTarget. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity != null ? parent.activity : parent.moduleBA().currentActivityOf();
        this.service = parent.service;
        this.vg = parent.vg;
        this.processBA = null;
        this.parentBA = parent;
        this.eventsTarget = eventsTarget;
        this.className = className;
        this.htSubs = htSubs;
        this.sharedProcessBA = parent.sharedProcessBA;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;

        public enum ModuleType {RECEIVER}
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public static abstract class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** The BA that owns the subs: the process BA for an activity's BA, else itself. */
    public BA moduleBA() {
        return processBA != null ? processBA : this;
    }

    private Activity currentActivityOf() {
        if (sharedProcessBA != null && sharedProcessBA.activityBA != null) {
            BA a = sharedProcessBA.activityBA.get();
            if (a != null && a.activity != null)
                return a.activity;
        }
        return null;
    }

    /** The activity to show dialogs and measure screens on. */
    public Context getActivityOrContext() {
        if (activity != null && !activity.isFinishing())
            return activity;
        Activity a = moduleBA().currentActivityOf();
        if (a == null && parentBA != null)
            a = parentBA.moduleBA().currentActivityOf();
        if (a == null || a.isFinishing())
            a = currentActivity.get();
        if (a != null && !a.isFinishing())
            return a;
        return context != null ? context : applicationContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> subs = moduleBA().htSubs;
        return subs != null && subs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
        if (!paused) {
            Activity a = currentActivityOf();
            if (a != null)
                currentActivity = new WeakReference<>(a);
        }
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * Always false in this stub, so callers always take the non-shell path; in B4A the answer
     * depends on whether the app runs in rapid debug's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /**
     * Empty in this stub, so no activity result is ever delivered; B4A's runtime passes it to the
     * callback registered when the activity was started for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---------------------------------------------------------------- events

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        if (processExited)
            return null;
        BA m = moduleBA();
        String ev = event.toLowerCase(cul);
        Waiter w = takeWaiter(m, ev, sender);
        if (w != null) {
            w.resume(params);
            return null;
        }
        if (m.activityPaused && !allowDuringPause) {
            LogInfo("ignoring event: " + ev);
            return null;
        }
        Object res = null;
        Method mth = m.htSubs == null ? null : m.htSubs.get(ev);
        if (mth != null)
            res = m.invoke(mth, ev, sender, params);
        else if (throwErrorIfMissingSub)
            handleUncaught(new RuntimeException("Sub " + ev + " was not found."));
        if (ev.equals("activity_resume") || ev.equals("service_start"))
            m.flushPendingCalls();
        return res;
    }

    private Object invoke(Method mth, String ev, Object sender, Object[] params) {
        if (params == null)
            params = new Object[0];
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            senderHolder.set(sender);
            if (mth.getParameterTypes().length != params.length)
                throw new RuntimeException("Sub " + ev + " signature does not match expected signature.");
            return mth.invoke(Modifier.isStatic(mth.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            handleUncaught(e.getCause());
        } catch (Throwable e) {
            handleUncaught(e);
        }
        return null;
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
                                              boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    /** Uncaught errors in a sub go to the starter's Application_Error, as in B4A. */
    public static void handleUncaught(Throwable t) {
        while ((t instanceof InvocationTargetException || t instanceof RuntimeException && t.getCause() instanceof InvocationTargetException)
                && t.getCause() != null)
            t = t.getCause() instanceof InvocationTargetException ? t.getCause().getCause() : t.getCause();
        if (t == null || t instanceof ExitApplicationError)
            return;
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        LogError("Uncaught error: " + sw);
        try {
            Class<?> starter = Class.forName(applicationContext.getPackageName() + ".starter");
            Method ae = starter.getMethod("_application_error", anywheresoftware.b4a.objects.B4AException.class, String.class);
            anywheresoftware.b4a.objects.B4AException ex = new anywheresoftware.b4a.objects.B4AException();
            ex.setObject(t instanceof Exception ? (Exception) t : new Exception(t));
            // The value Application_Error returns is ignored and the process goes on, whereas in
            // B4A a True result lets the default handler end the process.
            ae.invoke(null, ex, sw.toString());
        } catch (Throwable e2) {
            LogError("Application_Error failed: " + e2);
        }
    }

    /** Thrown by ExitApplication: unwinds the running sub like the end of the process would. */
    public static class ExitApplicationError extends Error {
        public ExitApplicationError() {
            super("ExitApplication");
        }
    }

    // ---------------------------------------------------------------- Wait For / CallSub

    private static final class Waiter {
        final BA module;
        final String event;
        final ResumableSub rsub;
        final BA ba;
        final Object filter;

        Waiter(BA module, String event, ResumableSub rsub, BA ba, Object filter) {
            this.module = module;
            this.event = event;
            this.rsub = rsub;
            this.ba = ba;
            this.filter = filter;
        }

        void resume(Object[] params) {
            resumeSub(rsub, ba, params);
        }
    }

    public static void resumeSub(ResumableSub rsub, BA ba, Object[] params) {
        if (processExited)
            return;
        try {
            rsub.resume(ba, params);
        } catch (Throwable t) {
            handleUncaught(t);
        }
    }

    public static void addWaiter(String event, BA ba, ResumableSub rsub, Object filter) {
        synchronized (waiters) {
            waiters.add(new Waiter(ba.moduleBA(), event.toLowerCase(cul), rsub, ba, filter));
        }
    }

    private static boolean matches(Object filter, Object sender) {
        if (filter == null || filter == sender)
            return true;
        Object f = filter instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) filter).getObject() : filter;
        Object s = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        return f != null && f == s;
    }

    private static Waiter takeWaiter(BA module, String ev, Object sender) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if ((module == null || w.module == module) && w.event.equals(ev) && matches(w.filter, sender)) {
                    it.remove();
                    return w;
                }
            }
        }
        return null;
    }

    /** Delivers "complete" (ReturnFromResumableSub) to whoever waits for that sub. */
    public static void completeResumableSub(ResumableSub rsub, Object value) {
        handler.post(() -> {
            Waiter w = takeWaiter(null, "complete", rsub);
            if (w != null)
                w.resume(new Object[]{value});
        });
    }

    /** Forgets every waiting sub and queued call (a new process). */
    public static void resetProcess() {
        synchronized (waiters) {
            waiters.clear();
        }
        pendingCalls.clear();
        processExited = false;
        currentActivity = new WeakReference<>(null);
    }

    /**
     * Calls a sub of another module: target is a module class (X.getObject()) or a class-module instance.
     * An activity that is paused or not running gets the call when it resumes (it is started when not
     * running); a service that is not running is started and gets the call after Service_Start.
     */
    public void callSub(Object target, String sub, Object[] args) {
        if (processExited)
            return;
        Object sender = eventsTarget;
        String ev = sub.toLowerCase(cul);
        if (target instanceof B4AClass) {
            BA t = ((B4AClass) target).getBA();
            if (t != null)
                t.raiseEvent2(sender, true, ev, false, args);
            return;
        }
        if (!(target instanceof Class))
            return;
        Class<?> cls = (Class<?>) target;
        BA t = processBAOf(cls);
        boolean isActivity = Activity.class.isAssignableFrom(cls);
        boolean isService = Service.class.isAssignableFrom(cls);
        boolean ready = t != null && (isActivity ? !t.activityPaused && staticField(cls, "mostCurrent") != null
                : !isService || t.service != null);
        if (ready) {
            t.raiseEvent2(sender, true, ev, false, args);
            return;
        }
        pendingCalls.computeIfAbsent(cls.getName(), k -> new ArrayList<>()).add(() -> {
            BA b = processBAOf(cls);
            if (b != null)
                b.raiseEvent2(sender, true, ev, false, args);
        });
        Context ctx = getActivityOrContext();
        Intent i = new Intent(ctx, cls);
        if (isService)
            ctx.startService(i);
        else if (isActivity && (t == null || staticField(cls, "mostCurrent") == null)) {
            if (!(ctx instanceof Activity))
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
        }
    }

    private void flushPendingCalls() {
        ArrayList<Runnable> calls = pendingCalls.remove(className);
        if (calls != null)
            for (Runnable r : calls)
                handler.post(r);
    }

    public static BA processBAOf(Class<?> cls) {
        Object o = staticField(cls, "processBA");
        return o instanceof BA ? (BA) o : null;
    }

    private static Object staticField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- errors and logs

    public void setLastException(Exception e) {
        moduleBA().lastException = e;
        lastException = e;
    }

    public Exception getLastException() {
        return lastException != null ? lastException : moduleBA().lastException;
    }

    public static void LogInfo(String s) {
        Log.i("B4A", s);
    }

    public static void LogError(String s) {
        Log.e("B4A", s);
    }

    // ---------------------------------------------------------------- conversions

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return (long) Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static String NumberToString(int v) {
        return String.valueOf(v);
    }

    public static String NumberToString(long v) {
        return String.valueOf(v);
    }

    public static String NumberToString(float v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
    }

    public static String NumberToString(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** Index of the first case equal to the value, or -1. */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) c).doubleValue())
                    return i;
            } else if (c == null ? value == null : c.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** toString of the app's Type classes: their public fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append(']').toString();
    }
}
