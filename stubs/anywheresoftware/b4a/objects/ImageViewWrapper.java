package anywheresoftware.b4a.objects;

import android.widget.ImageView;

/** Stand-in for the toolkit's image view. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
