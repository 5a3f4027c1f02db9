// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a;

/** Stand-in for the toolkit's activity interface: the part that main implements. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
