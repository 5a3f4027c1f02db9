// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Stand-in for the toolkit's layout loader. A layout is the Android layout resource of the same
 * name in lower case. Each view is bound to the module's field "_" + its id name, its events are
 * wired to the subs that exist, and then the layout's designer script places the views.
 */
public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** The rate at which the designer scales text with the screen size. */
    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(String layout, BA ba, ViewGroup parent) throws Exception {
        String name = layout.toLowerCase(BA.cul);
        Resources res = ba.context.getResources();
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(res.getIdentifier(name, "layout", ba.packageName), parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            String viewName = res.getResourceEntryName(v.getId());
            ViewWrapper vw;
            try {
                Field f = ba.activity.getClass().getField("_" + viewName);
                vw = (ViewWrapper) f.get(ba.activity);
                if (vw == null) {
                    vw = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
                    f.set(ba.activity, vw);
                }
            } catch (NoSuchFieldException e) {
                vw = new ViewWrapper<View>();
            }
            vw.setObject(v);
            vw.innerInitialize(ba, viewName);
            views.put(viewName, new ViewWrapperAndAnchor(vw));
        }
        Class.forName(ba.packageName + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, parent.getWidth(), parent.getHeight(), BALayout.getDeviceScale());
    }
}
