// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.phone;

import android.os.Build;

/** Stand-in for the toolkit's Phone object: facts about the device. */
public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
