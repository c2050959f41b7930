/*
 * Styles the silo's header from its background color and turns toolbar up-clicks into NavigateUp
 * intents. The init block derives a lighter top color and a darker bottom color. The toolbar,
 * collapsing toolbar and app bar setups then share those colors for the gradient, scrims,
 * collapsed tab background and status bar tint.
 */
package com.rensazo.recolor.app.gallery.silo

import com.google.android.material.appbar.AppBarLayout
import android.graphics.drawable.GradientDrawable
import com.rensazo.recolor.app.gallery.FixedSilo
import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import kotlin.math.abs
import androidx.core.content.ContextCompat
import com.rensazo.recolor.R.dimen as Dimens
import com.rensazo.recolor.R.font as Fonts
import unnamed.GallerySiloBinding
import com.rensazo.recolor.app.gallery.silo.GoBack as NavigateUp
import kotlinx.coroutines.flow.Flow
import unnamed.applyStandardInsets as applyInsetsPadding
import androidx.core.graphics.ColorUtils.blendARGB as blendColors
import unnamed.darken
import unnamed.lighten
import androidx.core.content.res.ResourcesCompat.getFont as loadFont
import unnamed.navigationClicks
import unnamed.themeDrawable

class SiloUi(
  override val binding: GallerySiloBinding,
  silo: FixedSilo
) : ArchUi<SiloIntent, Unit>() {
  /**
   * Every intent source goes through here; setUpToolbar is its only caller.
   */
  private fun addEvents(events: Flow<SiloIntent>) = events.route()

  init {
    val color = ContextCompat.getColor(binding.root.context, silo.background)
    // Both stops come from the silo's color shifted by 0.05; the bottom one is also used as the
    // scrim and tab color.
    val topColor = lighten(color, 0.05f)
    val bottomColor = darken(color, 0.05f)

    setUpToolbar(silo)
    setUpCollapsingToolbar(bottomColor)
    setUpAppBar(topColor, bottomColor)
  }

  private fun setUpAppBar(topColor: Int, bottomColor: Int) {
    binding.run {
      appBar.apply {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(topColor, bottomColor))
        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
          // Tabs get a solid background only once the app bar is fully collapsed.
          if (layout.totalScrollRange == -offset) {
            tabs.setBackgroundColor(bottomColor)
          } else {
            tabs.background = null
          }

          // The fraction runs from 0 expanded to 1 collapsed; offset -100 with a range of 200
          // gives 0.5, halfway between the top and bottom colors.
          binding.coordinator.setStatusBarBackgroundColor(
            blendColors(
              topColor,
              bottomColor,
              abs(offset.toFloat() / layout.totalScrollRange)
            )
          )
        })
        applyInsetsPadding(top = true)
      }
    }
  }

  private fun setUpCollapsingToolbar(scrimColor: Int) {
    binding.collapsingToolbar.apply {
      val font = Fonts.toolbar_title

      val typeface = loadFont(context, font)

      setCollapsedTitleTypeface(typeface)
      setExpandedTitleTypeface(typeface)

      // The expanded title sits above both margin dimensions added together, each truncated to
      // whole pixels.
      expandedTitleMarginBottom = resources.getDimension(Dimens.title_margin_bottom).toInt() + resources.getDimension(
        Dimens.title_margin_extra
      ).toInt()

      setContentScrimColor(scrimColor)
      setStatusBarScrimColor(scrimColor)
    }
  }

  private fun setUpToolbar(silo: FixedSilo) {
    binding.run {
      toolbar.title = toolbar.resources.getString(silo.name)

      description.text = toolbar.resources.getString(silo.description)

      toolbar.apply {
        navigationIcon = themeDrawable(this, android.R.attr.homeAsUpIndicator)

        val clicks = navigationClicks(this)

        // Each navigation click becomes a NavigateUp intent, which the presenter forwards as
        // navigation.
        addEvents(clicks.map { NavigateUp })
      }
    }
  }
}
