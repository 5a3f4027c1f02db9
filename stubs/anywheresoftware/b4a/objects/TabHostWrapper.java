// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.widget.TabHost;

/** Stand-in for the toolkit's tab host. */
public class TabHostWrapper extends ViewWrapper<TabHost> {
}
