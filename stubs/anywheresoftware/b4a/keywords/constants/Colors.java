// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords.constants;

/** Stand-in for the toolkit's colour constants (ARGB). */
public class Colors {
    public static final int Transparent = 0;
    public static final int White = 0xFFFFFFFF;
    public static final int Black = 0xFF000000;
}
