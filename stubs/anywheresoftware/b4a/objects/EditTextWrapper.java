// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's text field, with its focus, enter and text events. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    public void innerInitialize(final BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final EditText e = getObject();
        final String event = this.eventName;
        if (ba.subExists(event + "_focuschanged")) {
            e.setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(e, event + "_focuschanged", hasFocus));
        }
        if (ba.subExists(event + "_enterpressed")) {
            e.setOnEditorActionListener((v, action, key) -> {
                ba.raiseEvent(e, event + "_enterpressed");
                return false;
            });
        }
        if (ba.subExists(event + "_textchanged")) {
            e.addTextChangedListener(new TextWatcher() {
                private String old;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ba.raiseEvent(e, event + "_textchanged", old, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    old = null;
                }
            });
        }
    }
}
