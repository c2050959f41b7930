/*
 * Runs the crop step of an image import as a presenter that renders state and reacts to a stream
 * of events. On attach it renders the initial state, loads the bitmap through the provider,
 * renders again, and logs the import source. Events toggle the saving and style-mode flags,
 * forward navigation, or, on a confirmed crop, write the cropped JPEG and indexed PNG into the
 * scan directory, create a colored picture and navigate to it. Every state change goes through
 * modifyStateDirect, so render always receives the latest state.
 */
package com.rensazo.recolor.app.scanner.crop

import android.graphics.Bitmap
import android.net.Uri
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.channels.consumeEach
import unnamed.ColoredPicturesRepository
import unnamed.CropConfirmed
import unnamed.CropContent
import unnamed.Forwarded
import unnamed.NavCommand
import unnamed.ScanSkipped
import unnamed.ScannerCropEvent
import unnamed.StepBack
import unnamed.ImportLogger
import unnamed.ImportSaveEvent
import unnamed.ImportSourceEvent
import unnamed.ImportSourceType
import unnamed.IntentFlow
import unnamed.LibraryRepository
import unnamed.LoadedBitmap
import unnamed.OpenColoredPicture
import unnamed.PresenterSink
import unnamed.StartSaving
import unnamed.StopSaving
import unnamed.resolveImportedUri
import unnamed.resolveUri

internal class ScannerCropPresenter(
  private val scanDir: File,
  private val source: ImportSourceType,
  private val logger: ImportLogger,
  private val libraryRepo: LibraryRepository,
  private val coloredPicturesRepo: ColoredPicturesRepository,
  private val bitmapProvider: () -> Bitmap,
): Presenter<ScannerCropEvent, ScannerCropState, NavCommand>() {

  /**
   * Only replaced as a whole by copies, never changed in place, so each rendered value stays
   * consistent.
   */
  override var state = ScannerCropState(
    content = CropContent.initial()
  )

  override suspend fun start(w: IntentFlow) = w.present()

  override suspend fun doAttach(rz: PresenterSink) = rz.initialize()

  /** Applies [f] to the state and renders the result. */
  private fun PresenterSink.modifyStateDirect(f: (ScannerCropState) -> ScannerCropState) {
    // Assigned before render so the view and any later modification both see the new value.
    state = f(state)
    render(state)
  }

  /** Hands a navigation to the controller. */
  private fun PresenterSink.emit(nav: NavCommand) = navigate(nav)

  /**
   * Handles events one at a time until the channel closes; consumeEach also cancels the channel if
   * handling throws.
   */
  private suspend fun IntentFlow.present() = consumeEach { intent ->
    when (intent) {
      is Forwarded -> emit(intent)
      StartSaving -> modifyStateDirect { it.copy(isSaving = true) }
      StopSaving -> modifyStateDirect { it.copy(isSaving = false) }
      is CropConfirmed -> finish(intent)
      // The scanner's crop stage is done: the styles show; back from them, the crop shows again.
      ScanSkipped -> modifyStateDirect { it.copy(isStyleMode = true) }
      StepBack -> modifyStateDirect { it.copy(isStyleMode = false) }
    }
  }

  // Stores the cropped thumbnail and the indexed image as a new imported item, then opens it for coloring.
  private fun PresenterSink.finish(intent: CropConfirmed) = DeferredEither.deferred {
    val (item, resources) = libraryRepo.getRawFlow().bind()
    // Creates the scan directory on first use so the streams below can open; it does nothing if
    // the directory exists.
    scanDir.mkdirs()
    val croppedBitmap = intent.croppedBitmap
    // The cast throws ClassCastException if the thumbnail path is not Imported, and the !! throws
    // if the resolved URI has no path.
    FileOutputStream(File(Uri.parse((item.thumbnailPath as LibraryPath.Imported).resolveImportedUri(scanDir)).path!!)).use {
      croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }
    // The bitmap is released once written and must not be drawn afterwards.
    croppedBitmap.recycle()
    val indexedBitmap = intent.indexedBitmap
    FileOutputStream(File(Uri.parse(resources.indexPath.resolveUri(scanDir)).path!!)).use {
      // PNG is lossless, so every pixel value of the indexed image is stored unchanged.
      indexedBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored*/, it)
    }
    indexedBitmap.recycle()
    logger.log(ImportSaveEvent(source))
    // The new picture takes the stored item's name.
    val coloredPicture = coloredPicturesRepo.createNonBuiltIn(item.itemName, shareable = true).bind()
    emit(OpenColoredPicture(coloredPicture.id))
    pure(Unit)
  }

  private suspend fun PresenterSink.initialize() {
    // Shows the initial state before the bitmap load, which may take time.
    render(state)

    // bitmapProvider runs here, once for each attach.
    modifyStateDirect { it.copy(bitmap = LoadedBitmap(bitmapProvider())) }
    logger.log(ImportSourceEvent(source))
  }
}
