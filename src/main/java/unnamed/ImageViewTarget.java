/*
 * Shows a loaded resource in an ImageView: o casts the resource to Drawable, and q sets it on b
 * cast to ImageView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTarget extends fY {
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    protected void q(Drawable drawable) {
        ((ImageView) this.b).setImageDrawable(drawable);
    }

    @Override
    protected void o(Object resource) {
        q((Drawable) resource);
    }
}
