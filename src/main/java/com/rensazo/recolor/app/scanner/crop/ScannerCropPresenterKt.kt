/*
 * Builds crop presenters for two import sources: a content Uri and a bundled asset name. Both save
 * into the same scan folder under the app's private files directory. They differ only in the
 * source they log and in how the bitmap is loaded. The loader is passed as a lambda, so nothing is
 * decoded until the presenter attaches.
 */
package com.rensazo.recolor.app.scanner.crop

import android.content.Context
import android.net.Uri
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.analytics.ImportSource
import java.io.File
import unnamed.ColoredPicturesRepository
import unnamed.ImportLogger
import unnamed.ImportSourceType
import unnamed.LibraryRepository
import unnamed.NavCommand
import unnamed.ScannerCropEvent
import unnamed.decodeOrientedBitmap

/**
 * Every presenter gets this same folder, so files from both sources are stored together.
 */
private fun scanDirectory(context: Context) = File(context.filesDir, "scan")

/**
 * Logged as a gallery import; the image is read through the content resolver.
 */
fun getScannerCropPresenter(
  context: Context,
  logger: ImportLogger,
  libraryRepo: LibraryRepository,
  coloredPicturesRepo: ColoredPicturesRepository,
  uri: Uri
): Presenter<ScannerCropEvent, ScannerCropState, NavCommand> = ScannerCropPresenter(
  scanDir = scanDirectory(context),
  source = ImportSource.Gallery,
  logger = logger,
  libraryRepo = libraryRepo,
  coloredPicturesRepo = coloredPicturesRepo,
  bitmapProvider = { decodeOrientedBitmap(context.contentResolver, uri) }
)

/**
 * Logged as a test-picture import; the image is read from the app's assets.
 */
fun getScannerCropPresenter(
  context: Context,
  logger: ImportLogger,
  libraryRepo: LibraryRepository,
  coloredPicturesRepo: ColoredPicturesRepository,
  asset: String
): Presenter<ScannerCropEvent, ScannerCropState, NavCommand> = ScannerCropPresenter(
  scanDir = scanDirectory(context),
  source = ImportSource.TestPicture,
  logger = logger,
  libraryRepo = libraryRepo,
  coloredPicturesRepo = coloredPicturesRepo,
  bitmapProvider = { loadAssetBitmap(context.assets, asset) }
)
