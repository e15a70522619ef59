// Stand-in for the B4A core's service support, written from the generated services and activities:
// the starter service's Service_Create runs before anything else; activities and services that start
// earlier wait for it (their runnables run once the starter is created).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        /** Forgets that the starter ran (a new process). */
        public static void reset() {
            starterCreated = false;
            waiting.clear();
        }

        private static void startStarter(Context context) {
            Context c = context != null ? context : BA.applicationContext;
            try {
                c.startService(new Intent(c, Class.forName(c.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                starterCreated = true;
            }
        }

        /** True when the activity may go on now; otherwise wl runs once the starter is created. */
        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable wl, boolean dontWait) {
            if (starterCreated || dontWait)
                return true;
            waiting.add(wl);
            startStarter(activity);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
            if (!starterCreated && !dontWait)
                startStarter(processBA.context);
            return starterCreated || dontWait;
        }

        /** Runs the start now when the starter is ready; false means the caller queues it. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
            startStarter(BA.applicationContext);
        }

        public static void removeWaitForLayout() {
        }

        /** Called by the starter once its Service_Create ran: releases everything that waited. */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> all = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : all)
                BA.handler.post(r);
            return true;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
            context.startService(intent);
        }
    }
}
