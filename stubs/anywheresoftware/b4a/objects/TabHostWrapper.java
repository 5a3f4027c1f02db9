package anywheresoftware.b4a.objects;

import android.widget.TabHost;

/** Stand-in for the toolkit's tab host. */
public class TabHostWrapper extends ViewWrapper<TabHost> {
}
