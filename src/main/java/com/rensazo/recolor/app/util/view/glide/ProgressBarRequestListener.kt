/*
 * Shows a progress bar while a Glide load runs and hides it when the load finishes, whether it
 * succeeds or fails. After hiding the bar, it runs the optional callback so the caller can adjust
 * the view once the load has ended.
 */
package com.rensazo.recolor.app.util.view.glide

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource as LoadSource
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.Target as ImageTarget

class ProgressBarRequestListener(
    private val progressBar: ProgressBar,
    private val invertFunction: () -> Unit = {}
) : ImageRequestListener<Drawable> {
    // Shown as soon as the listener is built, so the bar appears before the request starts.
    init {
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
        invertFunction.invoke()

        // Returning false lets Glide go on to update the target itself.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: ImageTarget<Drawable>,
        dataSource: LoadSource,
        isFirstResource: Boolean
    ): Boolean {
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
        invertFunction.invoke()

        return false
    }
}
