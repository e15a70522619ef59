// Stand-in for the B4A core library's Notification wrapper, written from the app's calls; runs on android.app.Notification / NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Channel per importance ("channel_&lt;importance&gt;"); the Notification is built when it is needed. */
public class NotificationWrapper {
    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;
    private String channelId;
    private int icon = android.R.drawable.ic_dialog_info;
    private CharSequence title = "", body = "";
    private PendingIntent contentIntent;

    public void Initialize2(int importance) {
        channelId = "channel_" + importance;
        NotificationChannel ch = new NotificationChannel(channelId, BA.applicationContext.getPackageName(), importance);
        manager().createNotificationChannel(ch);
    }

    /** A drawable (or mipmap) resource of the app by name, e.g. "icon". */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        if (id == 0) id = c.getResources().getIdentifier(name, "mipmap", c.getPackageName());
        if (id != 0) icon = id;
    }

    /** Activity: a module class to open on tap, or null for the app's launcher activity. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = BA.applicationContext;
        this.title = title;
        this.body = body;
        Intent i;
        if (activity instanceof Class) i = new Intent(c, (Class<?>) activity);
        else i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (i == null) i = new Intent();
        contentIntent = PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Notification getObject() {
        if (channelId == null) Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
        return new Notification.Builder(BA.applicationContext, channelId).setSmallIcon(icon).setContentTitle(title)
                .setContentText(body).setContentIntent(contentIntent).build();
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
