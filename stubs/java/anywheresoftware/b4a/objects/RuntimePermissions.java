// Stand-in for the B4A runtime-permissions library, written from the app's calls; runs on Context.checkSelfPermission / Activity.requestPermissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Granted: raises activity_permissionresult(permission, True) later on the module. Otherwise asks the current
     * activity, whose onRequestPermissionsResult raises the event; with no activity to ask, the answer is False.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
            return;
        }
        Context c = ba.getActivityOrContext();
        if (c instanceof Activity) ((Activity) c).requestPermissions(new String[] {permission}, 1);
        else ba.raiseEventFromUI(null, "activity_permissionresult", permission, false);
    }

    /** The app's external files folder (internal files folder when there is no external storage), plus sub. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null) dir = BA.applicationContext.getFilesDir();
        if (subFolder != null && subFolder.length() > 0) dir = new File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
