package anywheresoftware.b4a.objects;

import android.widget.Button;

/** Stand-in for the toolkit's button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
}
