// Stand-in for the B4A GPS library, written from the app's calls; runs on Android's LocationManager.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import anywheresoftware.b4a.BA;

/** Raises prefix_locationchanged(LocationWrapper) on the main thread for each GPS fix. */
public class GPS {
    private String eventName;
    private LocationListener listener;

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(BA.cul); }

    /**
     * This stub raises only the LocationChanged event, while the B4A GPS library also raises
     * UserEnabled, GpsStatus and NMEA events once started.
     */
    @SuppressWarnings("MissingPermission")
    public void Start(BA ba, long minimumTime, float minimumDistance) {
        Stop();
        listener = new LocationListener() {
            @Override public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
            }
        };
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null) manager().removeUpdates(listener);
        listener = null;
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
