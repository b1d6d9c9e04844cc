// Stand-in for the B4A runtime: RuntimePermissions; answers come back as activity_permissionresult.
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A granted permission is answered at once (posted); otherwise the current activity asks the
     * user and its onRequestPermissionsResult raises the answer.
     */
    public void CheckAndRequest(BA ba, String permission) {
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        Activity activity = activityBA == null ? null : activityBA.activity;
        if (Check(permission) || activity == null)
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, Check(permission));
        else
            activity.requestPermissions(new String[] {permission}, 1);
    }
}
