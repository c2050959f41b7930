package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** The app's fonts (res/font), loaded through ResourcesCompat. */
object FontResources {
  /** The font [id]; the default typeface where it can't be loaded. */
  fun getFont(context: Context, @FontRes id: Int): Typeface = ResourcesCompat.getFont(context, id) ?: Typeface.DEFAULT
}
