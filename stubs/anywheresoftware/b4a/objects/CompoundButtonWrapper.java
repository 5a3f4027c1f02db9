// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's check box and radio button wrappers, with their CheckedChange event. */
public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setOnCheckedChangeListener((b, checked) -> checkedChange(checked));
    }

    void checkedChange(boolean checked) {
        ba.raiseEvent(getObject(), eventName + "_checkedchange", checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    /** Radio buttons of one parent form one group: checking one first unchecks the others, so its own event comes last. */
    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        void checkedChange(boolean checked) {
            ViewGroup parent = (ViewGroup) getObject().getParent();
            for (int i = 0; checked && i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof RadioButton && v != getObject()) {
                    ((RadioButton) v).setChecked(false);
                }
            }
            super.checkedChange(checked);
        }
    }
}
