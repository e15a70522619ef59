// Stand-in for the B4A core library's Timer, written from the app's calls; ticks through BA.handler (main looper).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises {@code <prefix>_tick()} every Interval ms while Enabled. */
public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private Runnable pending;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (pending != null) BA.handler.removeCallbacks(pending);
        pending = null;
        this.enabled = enabled;
        if (enabled) schedule();
    }

    /** Restarts the countdown with the new interval when the timer is running. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) setEnabled(true);
    }

    private void schedule() {
        Runnable r = new Runnable() {
            public void run() {
                if (pending != this) return;
                schedule();
                ba.raiseEvent(Timer.this, eventName + "_tick");
            }
        };
        pending = r;
        BA.handler.postDelayed(r, interval);
    }
}
