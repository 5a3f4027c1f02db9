// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** Stand-in for the toolkit's menu item: what an activity shows in its options menu. */
public class B4AMenuItem {
    public final String title;
    public final Drawable drawable;
    public final String eventName;
    public final boolean addToBar;

    public B4AMenuItem(String title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
