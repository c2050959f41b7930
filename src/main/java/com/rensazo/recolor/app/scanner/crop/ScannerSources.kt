/*
 * Aliases the crop source types under the controller's names and offers two presenter factories on
 * the application, one per image source. Both pass the application itself, the logger and both
 * repositories to getScannerCropPresenter. They differ only in the last argument, a content Uri or
 * an asset name, which is passed through as it is.
 */
package com.rensazo.recolor.app.scanner.crop

import android.net.Uri
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.ColoredPicturesRepository
import unnamed.ImportLogger
import unnamed.LibraryRepository
import unnamed.NavCommand
import unnamed.ScannerCropEvent

/** The crop controller's names for its image sources. */
internal typealias ScannerSource = NonInstantiable
internal typealias ScannerUriSource = UriCrop
internal typealias ScannerAssetSource = AssetCrop

/** The crop screen's presenter for a picked photo. */
fun RecolorApplication.createFromUri(
  logger: ImportLogger,
  libraryRepo: LibraryRepository,
  coloredPicturesRepo: ColoredPicturesRepository,
  uri: Uri
): Presenter<ScannerCropEvent, ScannerCropState, NavCommand> =
  getScannerCropPresenter(this, logger, libraryRepo, coloredPicturesRepo, uri)

/** The crop screen's presenter for a bundled preset picture. */
fun RecolorApplication.createFromAsset(
  logger: ImportLogger,
  libraryRepo: LibraryRepository,
  coloredPicturesRepo: ColoredPicturesRepository,
  asset: String
): Presenter<ScannerCropEvent, ScannerCropState, NavCommand> =
  getScannerCropPresenter(this, logger, libraryRepo, coloredPicturesRepo, asset)
