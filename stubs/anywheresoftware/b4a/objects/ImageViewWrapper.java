// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

/** Stand-in for the toolkit's image view. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
