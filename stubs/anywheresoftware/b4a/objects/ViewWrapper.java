// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Stand-in for the toolkit's view wrapper: a view, its place in an absolute layout and its events. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Binds the view to the module's BA and wires its click and long click to the subs that exist. */
    public void innerInitialize(final BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        final T v = getObject();
        if (v.getId() == View.NO_ID) {
            v.setId(++lastId);
        }
        if (ba.subExists(this.eventName + "_click")) {
            v.setOnClickListener(x -> ba.raiseEvent(v, this.eventName + "_click"));
        }
        if (ba.subExists(this.eventName + "_longclick")) {
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(v, this.eventName + "_longclick");
                return true;
            });
        }
    }

    private BALayout.LayoutParams place() {
        getObject().requestLayout();
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public void setLeft(int left) {
        place().left = left;
    }

    public void setTop(int top) {
        place().top = top;
    }

    public void setWidth(int width) {
        place().width = width;
    }

    public void setHeight(int height) {
        place().height = height;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void BringToFront() {
        getObject().bringToFront();
    }
}
