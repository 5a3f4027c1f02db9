// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

/** Stand-in for the toolkit's panel: a view that holds others. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
