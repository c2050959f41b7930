package com.rensazo.recolor.app.scanner.import_

import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.custom.ImageCardView
import com.rensazo.recolor.databinding.ScannerImportBinding
import kotlinx.coroutines.flow.map
import unnamed.ScannerImportNav
import unnamed.ScannerImportPreset
import unnamed.clicks
import unnamed.navigationClicks
import unnamed.resolveDrawable
import unnamed.setUp

class ScannerImportUi(
  override val binding: ScannerImportBinding,
  preset1: ScannerImportPreset,
  preset2: ScannerImportPreset
) : ArchUi() {

  init {
    with(binding) {
      toolbar.apply {
        setNavigationIcon(resolveDrawable(this, android.R.attr.homeAsUpIndicator))
        // The up arrow emits Back, which pops this controller from the router.
        bindEvent(navigationClicks().map { ScannerImportNav.Back })
      }
      with(scanImportContent) {
        // Pairs each preset with its card, so preset1 always drives presetOne and preset2 drives
        // presetTwo.
        arrayOf(preset1 to presetOne, preset2 to presetTwo).forEach { (preset, view: ImageCardView) ->
          view.apply {
            imageView.setImageResource(preset.imageRes)
            // A card tap sends its preset's uri, so preset images go to cropping without the
            // gallery.
            bindEvent(clicks().map { ScannerImportNav.ImageSelected(preset.uri) })
          }
        }
      }
      bindEvent(scanImportContent.importGallery.clicks().map { ScannerImportNav.OpenGallery })
      appBar.setUp(collapseTitle = true)
    }
  }
}
