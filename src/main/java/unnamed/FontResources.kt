package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import com.rensazo.recolor.app.util.view.getFont

/** The app's fonts (res/font). */
object FontResources {
  /** The font [id]; the default typeface where it can't be loaded. */
  fun getFont(context: Context, @FontRes id: Int): Typeface = context.getFont(id) ?: Typeface.DEFAULT
}
