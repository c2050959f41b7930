/*
 * Hosts a crop screen for an image taken either from a content uri or from a bundled asset. The
 * public constructors store that choice in the arguments bundle, and source is rebuilt from it, so
 * the controller can be recreated from args alone. presenterProvider picks the matching
 * application factory by source type. Navigation commands arriving through renderState either
 * close the screen or open the editor.
 */
package com.rensazo.recolor.app.scanner.crop

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.util.arch.ArchController
import unnamed.ScannerCropBinding
import unnamed.CloseNav
import unnamed.EditorNav
import com.rensazo.recolor.R.layout as Layouts
import unnamed.NavCommand
import unnamed.ScannerCropEvent
import unnamed.NavOptions
import unnamed.UiJob
import unnamed.ViewBindingDelegate
import unnamed.bundle
import unnamed.navigateTo

class ScannerCropController(args: Bundle) : ArchController<ScannerCropEvent, ScannerCropState, NavCommand>(Layouts.scannerCrop, args) {
  /**
   * Each public constructor passes null for the other key, so only one key is set; if both were
   * set, source would prefer the uri.
   */
  private constructor(uri: Uri?, asset: String?) : this(bundle("uri" to uri, "asset" to asset))

  constructor(uri: Uri) : this(uri, null)

  constructor(asset: String) : this(null, asset)

  // The image to crop comes either from a content uri or from a bundled asset.
  private val source: ScannerSource? =
    args.getParcelable<Uri>("uri")?.let(::ScannerUriSource)
      ?: args.getString("asset")?.let(::ScannerAssetSource)

  private val binding by ViewBindingDelegate.of(this, ScannerCropBinding::bind)

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  override fun renderState(state: NavCommand) = handleNavigation(state)

  /**
   * CloseNav pops only this controller; EditorNav hands the picture to a new EditorController
   * marked as opened from imported.
   */
  private fun handleNavigation(nav: NavCommand) {
    when (nav) {
      CloseNav -> {
        overridePopOptions(NavOptions())
        router.popController(this)
      }
      is EditorNav -> navigateTo(EditorController(nav.picture, false, openedFromImported = true))
    }
  }

  /**
   * Requires args to hold a uri or an asset; with neither, source is null and the !! throws.
   */
  override fun presenterProvider() = (applicationContext!! as RecolorApplication).let { application ->
    when (val src = source!!) {
      is ScannerUriSource -> application.createFromUri(
        application.logger,
        application.editorContext.workRepository,
        application.editorContext.pictureRepository,
        src.uri
      )
      is ScannerAssetSource -> application.createFromAsset(
        application.logger,
        application.editorContext.workRepository,
        application.editorContext.pictureRepository,
        src.assetName
      )
    }
  }

  override fun createUi(view: View, uiJob: UiJob) =
    ScannerCropUi(binding)
}
