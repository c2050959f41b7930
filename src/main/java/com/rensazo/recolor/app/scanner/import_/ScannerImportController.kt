/*
 * Runs the scanner import screen, where navigation values from the presenter reach renderState and
 * handleNavigation turns each one into a back pop, a gallery pick or a push to cropping.
 * RC_GALLERY ties together the registration made in init, the request in openGallery and the
 * result check in onActivityResult. A picked image and a preset both open ScannerCropController
 * with a fade, one given a content uri and the other a preset path.
 */
package com.rensazo.recolor.app.scanner.import_

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.scanner.crop.ScannerCropController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.databinding.ScannerImportBinding
import unnamed.GalleryPicker
import unnamed.R
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as TransitionHandler
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding
import unnamed.navigateTo
import unnamed.presetOne
import unnamed.presetTwo

class ScannerImportController : ArchController<ScannerImportIntent, Unit, ScannerImportNav>(R.layout.scanner_import) {
  private val binding by viewBinding(ScannerImportBinding::bind)

  init {
    // Registering here, at construction, lets the gallery result for this code be delivered back
    // to onActivityResult.
    registerForActivityResult(RC_GALLERY)
  }

  private fun openGallery() {
    // If the host is not a BaseActivity, or no request comes back for the code, the tap does
    // nothing.
    val base = activity as? BaseActivity
    base?.let {
      val request = it.activityRequest(RC_GALLERY)
      if (request != null) {
        startRequest(request, GalleryPicker.intent(), null)
      }
    }
  }

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  /**
   * The !! expects the controller to be attached, because otherwise there is no application
   * context to read the logger from.
   */
  override fun presenterProvider(): ScannerImportPresenter =
    ScannerImportPresenter((applicationContext!! as RecolorApplication).logger)

  override fun createUi(view: View, uiJob: UiJob): ScannerImportUi =
    ScannerImportUi(binding, presetOne(), presetTwo())

  override fun renderState(state: ScannerImportNav) = handleNavigation(state)

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      RC_GALLERY -> {
        // A cancelled pick, or a result without data or uri, is dropped, and the screen stays as
        // it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
          val uri = data.data
          if (uri != null) {
            navigateTo(ScannerCropController(uri), transition = TransitionHandler())
          }
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  protected fun handleNavigation(action: ScannerImportNav) {
    when (action) {
      // Pops only this controller, which returns to whatever screen is beneath it.
      GoBack -> router.popController(this)
      ImportFromGallery -> openGallery()
      is ImportPreset ->
        navigateTo(ScannerCropController(action.path), transition = TransitionHandler())
    }
  }

  companion object {
    /**
     * The same constant must be used for the registration, the request and the result check.
     */
    private const val RC_GALLERY = 74686
  }
}
