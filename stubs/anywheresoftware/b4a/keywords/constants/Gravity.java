// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords.constants;

/** Stand-in for the toolkit's gravity constants: Android's values. */
public class Gravity {
    public static final int TOP = android.view.Gravity.TOP;
    public static final int LEFT = android.view.Gravity.LEFT;
}
