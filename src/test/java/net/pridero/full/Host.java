package net.pridero.full;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Does the host's part under Robolectric, as Android would for the installed app: it launches the
 * activities and services that the app starts, keeps the back stack (pause, resume, destroy), answers
 * permission requests from the permissions granted to the app, and runs the main looper.
 */
public final class Host {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final IdentityHashMap<Object, Boolean> answered = new IdentityHashMap<>();
    /** What main asks for at its start. */
    public static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_CONNECT"};
    public static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    private static final String SERVER_DB = new java.io.File("target/server/server.db").getAbsolutePath();

    /** A fresh process: the app's static state is cleared as if Android had started it anew. */
    public Host() {
        BA.resetProcess();
        ServiceHelper.StarterHelper.reset();
        for (String name : MODULES)
            resetModule(name);
    }

    private static final String[] MODULES = {"main", "login", "principal", "list_clientes", "cobros",
            "configuracion", "ceo", "editclientes", "editarfactores", "editor", "tomafisica", "infofacturas",
            "espera_electronica", "supervgrafico", "acumulados", "gastos", "infocxc", "pedidos", "toma2",
            "ventasxproveedor", "starter", "sincdata", "printerhandler", "pushhacienda", "httputils2service"};

    private static void resetModule(String name) {
        try {
            Class<?> c = Class.forName("net.pridero.full." + name);
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                    continue;
                String n = f.getName();
                f.setAccessible(true);
                if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne"))
                    f.set(null, null);
                else if (n.equals("isFirst") || n.equals("firstTime"))
                    f.set(null, true);
                else if (n.equals("processGlobalsRun") || n.equals("afterFirstLayout") || n.equals("dontPause"))
                    f.set(null, false);
            }
        } catch (ClassNotFoundException ignored) {
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    public static void deny(String... permissions) {
        shadowOf(app()).denyPermissions(permissions);
    }

    /** Starts the app at its launcher activity and runs it until it waits for something. */
    public Activity launch() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), main.class);
        push(i);
        pump();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (a == null || !cls.isInstance(a))
            throw new AssertionError("top activity is " + (a == null ? "none" : a.getClass().getSimpleName()) + ", not " + cls.getSimpleName());
        return (T) a;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> prev = stack.get(stack.size() - 1);
            if (!prev.get().isFinishing())
                prev.pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                c = Robolectric.buildService(cls, intent);
                services.put(cls, c);
                c.create();
            }
            c.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void stopService(Intent intent) {
        ServiceController<? extends Service> c = null;
        for (Class<?> k : new ArrayList<>(services.keySet()))
            if (k.getName().equals(intent.getComponent().getClassName()))
                c = services.remove(k);
        if (c != null)
            c.destroy();
    }

    private boolean answerPermissions() {
        Activity a = top();
        if (a == null)
            return false;
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null || answered.containsKey(r))
            return false;
        answered.put(r, true);
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++)
            results[i] = app().checkSelfPermission(r.requestedPermissions[i]);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        return true;
    }

    private boolean settleStack() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (wasTop)
                    c.pause().stop();
                c.destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Runs the main looper and what the app started until nothing more happens now. */
    public void pump() {
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i;
            if ((i = shadowOf(app()).getNextStoppedService()) != null) {
                stopService(i);
                continue;
            }
            if ((i = shadowOf(app()).getNextStartedService()) != null) {
                startService(i);
                continue;
            }
            if ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(app().getPackageName()))
                    push(i);
                else
                    external.add(i);
                continue;
            }
            if (answerPermissions() || settleStack())
                continue;
            return;
        }
    }

    /** Intents for other apps (browser, market, share, installer): the host keeps them for checks. */
    public final List<Intent> external = new ArrayList<>();

    /** Lets time pass (timers, Sleep) in steps, running the app meanwhile. */
    public void advance(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(step, ms - t)));
            pump();
        }
    }

    /** Runs the app until the condition holds (answers from the network arrive on other threads). */
    public void until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            pump();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in " + timeoutMs + " ms; top: "
                        + (top() == null ? "none" : describe(top())));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the app until no progress dialog shows (what the screen started, e.g. principal's checks, is done). */
    public void untilNoProgress(long timeoutMs) {
        until(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()), timeoutMs);
    }

    /** Rows of a query on one of the app's databases in its safe folder, as strings. */
    public static List<String[]> rows(String dbFile, String sql, String... args) {
        return query(varglobals._dirsafe + "/" + dbFile, sql, args);
    }

    /** Rows of a query on the stand-in server's own database. */
    public static List<String[]> serverRows(String sql, String... args) {
        return query(SERVER_DB, sql, args);
    }

    /** Runs a statement on the stand-in server's own database (server-side test data). */
    public static void serverExec(String sql, Object... args) {
        execOn(SERVER_DB, sql, args);
    }

    /** Each row with its values joined by "|". */
    public static List<String> lines(List<String[]> rows) {
        List<String> out = new ArrayList<>();
        for (String[] r : rows)
            out.add(String.join("|", r));
        return out;
    }

    private static List<String[]> query(String path, String sql, String... args) {
        List<String[]> out = new ArrayList<>();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        try (android.database.Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                String[] r = new String[c.getColumnCount()];
                for (int i = 0; i < r.length; i++)
                    r[i] = c.getString(i);
                out.add(r);
            }
        } finally {
            db.close();
        }
        return out;
    }

    /** Runs a statement on one of the app's databases (test data). */
    public static void exec(String dbFile, String sql, Object... args) {
        execOn(varglobals._dirsafe + "/" + dbFile, sql, args);
    }

    private static void execOn(String path, String sql, Object... args) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        try {
            db.execSQL(sql, args);
        } finally {
            db.close();
        }
    }

    /** Grants what main asks for, starts the app, activates the account and picks the route: principal. */
    public principal toPrincipal(String user, String pass, String route) {
        toRoutes(user, pass);
        pickRoute(route);
        until(() -> top() instanceof principal, 20000);
        return top(principal.class);
    }

    /** Grants what main asks for, starts the app and activates the account: main shows its route list. */
    public void toRoutes(String user, String pass) {
        grant(PERMISSIONS);
        launch();
        acceso(user, pass);
        until(() -> routeList() != null || !(top() instanceof main), 20000);
    }

    /** Types the account into main's Login screen and presses Acceso. */
    public void acceso(String user, String pass) {
        Activity a = top(main.class);
        ((android.widget.EditText) view(a, "txt_user")).setText(user);
        ((android.widget.EditText) view(a, "txt_pass")).setText(pass);
        view(a, "btn_acceso").performClick();
    }

    /** Picks the route in main's route list (when it is showing) and runs the app. */
    public void pickRoute(String route) {
        android.app.AlertDialog d = routeList();
        if (d != null) {
            android.widget.ListView lv = d.getListView();
            for (int i = 0; i < lv.getCount(); i++)
                if (String.valueOf(lv.getItemAtPosition(i)).equals(route))
                    lv.performItemClick(null, i, i);
        }
        pump();
    }

    /** Titles of the rows of the activity's navigation drawer, in order. */
    public static List<String> drawerItems(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : all(a.getWindow().getDecorView()))
            if (v.getParent() instanceof android.widget.LinearLayout && v.getParent().getParent() instanceof android.widget.ScrollView
                    && v instanceof TextView)
                out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The view and every view under it, in layout order. */
    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The message of the dialog showing now (Msgbox, progress dialog), or null. */
    public static String dialogMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            return null;
        for (View v : all(d.getWindow().getDecorView()))
            if (v.getId() == android.R.id.message && v instanceof TextView && v.isShown())
                return ((TextView) v).getText().toString();
        return null;
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE, ...) of the AlertDialog showing now and runs the app. */
    public void dialogButton(int which) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(which).performClick();
        pump();
    }

    /** Checks the message of the dialog showing now and presses its positive button ("Si", "OK"). */
    public void confirm(String message) {
        org.junit.Assert.assertEquals(message, dialogMessage());
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Opens the navigation drawer through the bar's menu button and clicks the item with this title, once no
     * progress dialog covers the screen (principal's start-up checks show one until they end).
     */
    public void drawer(Activity a, String item) {
        untilNoProgress(20000);
        TextView menu = text(a.getWindow().getDecorView(), "\u2630");
        if (menu == null)
            throw new AssertionError("no drawer button on " + describe(a));
        menu.performClick();
        pump();
        TextView row = text(a.getWindow().getDecorView(), item);
        if (row == null)
            throw new AssertionError("no drawer item " + item + " in " + describe(a));
        row.performClick();
        pump();
    }

    /** The route list that main shows, when it is showing. */
    public static android.app.AlertDialog routeList() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d instanceof android.app.AlertDialog && d.isShowing() && ((android.app.AlertDialog) d).getListView() != null
                && ((android.app.AlertDialog) d).getListView().getCount() > 0 ? (android.app.AlertDialog) d : null;
    }

    /** Finds a view by its layout name (B4A view name) in the activity. */
    public static View view(Activity a, String name) {
        int id = a.getResources().getIdentifier(name.toLowerCase(), "id", a.getPackageName());
        return id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
    }

    /** The text that the view with this layout name shows. */
    public static String textOf(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    /** Finds the first view of that class under root (root included) that passes the test. */
    public static <T extends View> T find(View root, Class<T> c, Predicate<T> p) {
        for (View v : all(root))
            if (c.isInstance(v) && p.test(c.cast(v)))
                return c.cast(v);
        return null;
    }

    /** Finds the first visible view showing exactly this text. */
    public static TextView text(View root, String text) {
        return find(root, TextView.class, t -> t.isShown() && text.contentEquals(t.getText()));
    }

    /** Finds the first visible EditText with this hint. */
    public static android.widget.EditText hint(View root, String hint) {
        return find(root, android.widget.EditText.class, t -> t.isShown() && hint.contentEquals(t.getHint()));
    }

    /** What the screen shows: one line per visible view with its name and text. */
    public static String describe(Activity a) {
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append('\n');
        describe(a.getWindow().getDecorView(), sb, 1);
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb, int depth) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        String name = "";
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (!name.isEmpty() || (text != null && text.length() > 0))
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName())
                    .append(name.isEmpty() ? "" : " " + name)
                    .append(text == null ? "" : " \"" + text + "\"").append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                describe(((ViewGroup) v).getChildAt(i), sb, depth + 1);
    }
}
