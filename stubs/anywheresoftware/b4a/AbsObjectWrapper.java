// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a;

/** Stand-in for the toolkit's base of wrapper objects: it holds the wrapped object. */
public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
