// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** Stand-in for the toolkit's activity object: the activity's absolute layout. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        innerInitialize(ba, eventName);
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, getObject());
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void Finish() {
        ba.activity.finish();
    }
}
