// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

/** Stand-in for the toolkit's label: a TextView. */
public class LabelWrapper extends TextViewWrapper<TextView> {
}
