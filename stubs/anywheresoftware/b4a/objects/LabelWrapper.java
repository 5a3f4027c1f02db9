package anywheresoftware.b4a.objects;

import android.widget.TextView;

/** Stand-in for the toolkit's label: a TextView. */
public class LabelWrapper extends TextViewWrapper<TextView> {
}
