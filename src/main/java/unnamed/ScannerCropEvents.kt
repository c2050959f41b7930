/*
 * Defines the crop screen's events and navigations as marker interfaces with small classes and
 * objects. A type that implements only ScannerCropEvent is an input for the presenter. One that
 * also implements Forwarded is at the same time a NavCommand the controller understands. The rest
 * are small shared tools given the names this screen uses: a load result with a success cast, a
 * value sink, pop options and a bundle builder.
 */
package unnamed

import android.graphics.Bitmap
import com.rensazo.recolor.domain.model.ColoredPictureId

/** A navigation a screen's presenter asks its controller for (the crop screen's presenter). */
interface NavCommand

/** What the crop screen's UI sends its presenter. */
interface ScannerCropEvent

/** An event the crop presenter hands on to the controller as it is: a navigation (CloseNav). */
interface Forwarded : ScannerCropEvent, NavCommand

/**
 * The crop screen's close event (the up arrow in crop mode, back, a failed scan) is the close navigation
 * (CloseNav, which the auto-save dialog closes with too), forwarded by the presenter.
 */
val Close: CloseNav get() = CloseNav

/** Opens the coloured picture in the editor. */
class EditorNav(val picture: ColoredPictureId) : NavCommand

/** The presenter's name for the navigation that opens a saved import in the editor. */
typealias OpenColoredPicture = EditorNav

/** Saving started or stopped (the presenter keeps the flag in its state). */
object StartSaving : ScannerCropEvent
/**
 * Like StartSaving, this carries no data; being an object, one instance serves every send.
 */
object StopSaving : ScannerCropEvent

/** The scan is done: the cropped overlay and its index image are to be saved as a new import. */
class CropConfirmed(val croppedBitmap: Bitmap, val indexedBitmap: Bitmap) : ScannerCropEvent

/** The scanner's view delivers both images once the scan is finished: the crop is confirmed with them. */
typealias ImageScanned = CropConfirmed

/** The scanner finished the crop stage: the screen moves on to the styles. */
object ScanSkipped : ScannerCropEvent

/** Out of the styles, back to the crop. */
object StepBack : ScannerCropEvent

/** The crop screen's content before any crop was made. */
class CropContent private constructor() {
  /**
   * The private constructor leaves initial as the only way to create one.
   */
  companion object {
    /**
     * Each call makes a new instance, and with no equals override two instances never compare
     * equal.
     */
    fun initial() = CropContent()
  }
}

/** A loaded value: a success holds it. */
interface LoadResult<out T>

/**
 * The only LoadResult shown; asSuccess turns any other kind into null.
 */
class SuccessResult<out T>(val value: T) : LoadResult<T>

/**
 * A null receiver or a result that isn't a SuccessResult gives null, so callers handle "not
 * loaded" and "not a success" alike.
 */
fun <T> LoadResult<T>?.asSuccess(): SuccessResult<T>? = this as? SuccessResult<T>

/** Drops a value nobody needs (a send's result). */
@Suppress("unused")
fun Any?.ignore() = Unit

/**
 * How a controller leaves the router: the change handler its pop runs with; none (the default) leaves the
 * pop to the router's own handler.
 */
class NavOptions(val popHandler: com.bluelinelabs.conductor.ControllerChangeHandler? = null)

/** A Bundle of the given keys and values (androidx's bundleOf). */
fun bundle(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)
