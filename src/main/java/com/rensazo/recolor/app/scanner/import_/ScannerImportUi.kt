/*
 * Wires the import screen's views to intents: the toolbar's up button sends GoBack, each preset
 * card sends its preset's path, and the gallery button sends ImportFromGallery. Every stream is
 * handed to bind, which emits the values as the screen's intents.
 */
package com.rensazo.recolor.app.scanner.import_

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.custom.ImageCardView
import com.rensazo.recolor.databinding.ScannerImportBinding
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.navigationClicks
import unnamed.themeDrawable
import unnamed.setUp

class ScannerImportUi(
  override val binding: ScannerImportBinding,
  preset1: ScannerPreset,
  preset2: ScannerPreset
) : ArchUi<ScannerImportIntent, Unit>() {

  init {
    with(binding) {
      toolbar.apply {
        // The up arrow is taken from the theme's homeAsUpIndicator attribute.
        setNavigationIcon(themeDrawable(this, android.R.attr.homeAsUpIndicator))
        bind(navigationClicks().map { GoBack })
      }
      with(scanImportContent) {
        // preset1 fills the presetOne card and preset2 fills the presetTwo card, each showing its
        // image resource.
        arrayOf(preset1 to presetOne, preset2 to presetTwo).forEach { (preset, view: ImageCardView) ->
          view.apply {
            image.setImageResource(preset.resId)
            // A card tap sends its preset's asset path, so preset images go to cropping without the
            // gallery.
            bind(clicks().map { ImportPreset(preset.path) })
          }
        }
      }
      bind(scanImportContent.importGallery.clicks().map { ImportFromGallery })
      // The app bar collapses its title when scrolled.
      appBar.setUp(collapseTitle = true)
    }
  }
}
