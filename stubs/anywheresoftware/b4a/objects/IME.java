// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/** Stand-in for the toolkit's IME object: input filters on text fields and the soft keyboard. */
public class IME {
    public void SetLengthFilter(EditText et, int length) {
        setFilter(et, new InputFilter.LengthFilter(length));
    }

    /** Only the accepted characters get in, typed or set; inputType chooses the keyboard. */
    public void SetCustomFilter(EditText et, int inputType, String acceptedChars) {
        DigitsKeyListener listener = DigitsKeyListener.getInstance(acceptedChars);
        et.setKeyListener(listener);
        et.setRawInputType(inputType);
        setFilter(et, listener);
    }

    /** Puts the filter in place of one of its kind, keeping the field's other filters. */
    private static void setFilter(EditText et, InputFilter filter) {
        ArrayList<InputFilter> filters = new ArrayList<>();
        for (InputFilter f : et.getFilters()) {
            if (f.getClass() != filter.getClass()) {
                filters.add(f);
            }
        }
        filters.add(filter);
        et.setFilters(filters.toArray(new InputFilter[0]));
    }

    public void HideKeyboard(BA ba) {
        InputMethodManager imm = (InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ba.currentActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
