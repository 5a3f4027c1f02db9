// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's service helper. */
public class ServiceHelper {
    public static class StarterHelper {
        /**
         * Starts the app's Starter service when its manifest declares one and hands the activity's
         * next step to the main thread after it; returns true when the activity goes on by itself.
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable next, boolean isService) {
            Intent starter = new Intent().setClassName(activity, processBA.packageName + ".starter");
            if (isService || activity.getPackageManager().resolveService(starter, 0) == null) {
                return true;
            }
            activity.startService(starter);
            BA.handler.post(next);
            return false;
        }
    }
}
