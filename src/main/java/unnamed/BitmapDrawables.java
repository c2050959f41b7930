/*
 * Builds an oI0 from the given resources and bitmap by constructing an nI0 for them.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

public abstract class BitmapDrawables {
    public static  oI0 create( Resources resources,  Bitmap bitmap) {
        
        return new nI0(resources, bitmap);
    }

}
