package unnamed

import android.content.Context
import android.graphics.Typeface
import com.rensazo.recolor.util.UIHelpers

/** The app's MuseoSansRounded face of the given weight (e.g. 700), from the assets' fonts; null when missing. */
fun Context.getFontTypeFace(weight: Int): Typeface? = UIHelpers.FontCache.getFont(this, "MuseoSansRounded-$weight.otf")
