// Stand-in for the B4A Phone library (Phone, PhoneIntents, PhoneWakeState), written from the app's calls; runs on the Android SDK.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    /** A system setting by name (Secure, then Global, then System); "" when unset. */
    public static String GetSettings(String name) {
        android.content.ContentResolver cr = BA.applicationContext.getContentResolver();
        String v = Settings.Secure.getString(cr, name);
        if (v == null) v = Settings.Global.getString(cr, name);
        if (v == null) v = Settings.System.getString(cr, name);
        return v == null ? "" : v;
    }

    /** Runs command (split on spaces) plus args, waits for it and appends its output to stdOut/stdErr (each may be null). */
    public static int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws IOException, InterruptedException {
        java.util.List<String> cmd = new ArrayList<>();
        for (StringTokenizer t = new StringTokenizer(command); t.hasMoreTokens(); ) cmd.add(t.nextToken());
        if (args != null) cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd);
        if (stdErr == null) pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process p = pb.start();
        Thread err = stdErr == null ? null : drain(p.getErrorStream(), stdErr);
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int code = p.waitFor();
        if (err != null) err.join();
        if (stdOut != null) stdOut.append(out);
        return code;
    }

    private static Thread drain(InputStream in, StringBuilder sb) {
        Thread t = new Thread(() -> {
            try { String s = new String(in.readAllBytes(), StandardCharsets.UTF_8); synchronized (sb) { sb.append(s); } } catch (IOException ignored) { }
        });
        t.start();
        return t;
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) { return new Intent(Intent.ACTION_VIEW, Uri.parse(url)); }
    }

    public static class PhoneWakeState {
        private PowerManager.WakeLock partial;

        /** Keeps the CPU running (partial wake lock) until released. */
        public void PartialLock(BA ba) {
            if (partial == null) {
                PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
                partial.setReferenceCounted(false);
            }
            partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld()) partial.release();
        }
    }
}
