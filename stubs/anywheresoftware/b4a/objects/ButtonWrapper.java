// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.widget.Button;

/** Stand-in for the toolkit's button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
}
