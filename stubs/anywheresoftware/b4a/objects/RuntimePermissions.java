// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's runtime permissions: the answer always comes later as Activity_PermissionResult. */
public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        Activity activity = ba.currentActivity();
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[]{permission, true});
        } else {
            // the system shows its request; main's onRequestPermissionsResult raises the answer
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }
}
