// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

/** Stand-in for the toolkit's key codes: Android's values. */
public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
