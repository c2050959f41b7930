/*
 * Callbacks for a Glide image load: one on failure with its GlideException, and one when the
 * resource is ready.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;

public interface ImageLoadListener {
   boolean onLoadFailed(GlideException error, Object model, o01 target, boolean firstResource);

   boolean onResourceReady(Object resource, Object model, o01 target, Bt dataSource, boolean firstResource);
}
