/*
 * Sets the refresh spinner colors from COLORS and, only when the configuration at construction
 * time is in night mode, a separate progress background color.
 */
package com.rensazo.recolor.app.util.view.custom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rensazo.recolor.R.color as Colors

class RecolorSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) : SwipeRefreshLayout(context, attributeSet) {
  init {
    setColorSchemeResources(*COLORS)
    // Masking uiMode isolates the night bits from the other mode flags.
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
      setProgressBackgroundColorSchemeResource(Colors.swipe_refresh_progress_background)
    }
  }
}
