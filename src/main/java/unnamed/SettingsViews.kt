/*
 * Kotlin extensions for the settings views: a flow of user-driven switch changes, system-bar inset
 * padding, a profile-theme background and the theme picker dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.rensazo.recolor.app.myworks.settings.profiletheme.profileThemeDialog
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.getDrawable
import com.rensazo.recolor.domain.model.ProfileTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// View helpers of the settings screen (SettingsUi).

/**
 * The new checked state each time the user flips the button (a click); a state the code sets
 * (render) is not emitted, so rendering never sends the intent back.
 */
fun CompoundButton.checkedChanges(): Flow<Boolean> = clicks().map { isChecked }

/**
 * Pads the view by the system bars' insets on the sides asked for, over its own padding.
 */
fun View.applySystemBarsPadding(top: Boolean = false, bottom: Boolean = false) {
  // Padding is read once here, so every insets pass adds to the original and not the last result:
  // 8 px top with a 24 px bar gives 32 px each time, never 56.
  val initialTop = paddingTop
  val initialBottom = paddingBottom
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.updatePadding(
      top = if (top) initialTop + bars.top else initialTop,
      bottom = if (bottom) initialBottom + bars.bottom else initialBottom
    )
    // Returning the insets unconsumed lets child views still receive them.
    insets
  }
}

/**
 * Fills the view's background with the profile theme's gradient.
 */
fun View.profileBackground(theme: ProfileTheme) {
  // Replaces whatever background the view had before.
  background = theme.getDrawable()
}

/**
 * The profile theme picker (profileThemeDialog) over [themes] with [theme] selected; without
 * [showTitle] it has no title. [onDone] gets the theme chosen.
 */
fun Context.showThemeDialog(
  themes: List<ProfileTheme>,
  theme: ProfileTheme,
  showTitle: Boolean = true,
  onDone: (ProfileTheme) -> Any?
): AlertDialog = profileThemeDialog(themes, theme) { onDone(it) }.apply {
  // Applied to the dialog that profileThemeDialog builds; apply returns that same dialog to the
  // caller.
  if (!showTitle) setTitle(null)
}
