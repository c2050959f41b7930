/*
 * Gathers helpers for the crop and import screens: type aliases that give the presenter's relay
 * and analytics shorter names, functions that turn imported library paths into file uris, and two
 * view utilities. The inset padding and the list spacing work on any view and don't depend on the
 * aliases. resolveImportedUri simply delegates to resolveUri, so both give the same uri for the
 * same name and folder.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.scanner.crop.ScannerCropState
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.ImportSaved
import com.rensazo.recolor.domain.analytics.ImportSource
import com.rensazo.recolor.domain.analytics.ImportedFrom
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryPath
import java.io.File

/** A controller's view binding as a property delegate, kept in step with its view. */
object ViewBindingDelegate {
  /**
   * Forwards to LayoutController.viewBinding; bind is a generated binding's static bind, such as
   * ScannerCropBinding::bind.
   */
  fun <B : ViewBinding> of(controller: LayoutController, bind: (View) -> B) = controller.viewBinding(bind)
}

/** The crop presenter's sink: renders its state and asks for navigation. */
typealias PresenterSink = Input<ScannerCropState, NavCommand>

/** The crop presenter's intents, with its sink. */
typealias IntentFlow = IntentInput<ScannerCropEvent, ScannerCropState, NavCommand>

/** The import screens log over the app's event logger. */
typealias ImportLogger = EventLogger<Event>

/** Where an import came from: a picked photo (Gallery) or a bundled test picture. */
typealias ImportSourceType = ImportSource

/** An import was saved; an import was started from a source. */
typealias ImportSaveEvent = ImportSaved
typealias ImportSourceEvent = ImportedFrom

/** A decoded bitmap as the crop state holds it. */
@Suppress("FunctionName")
fun LoadedBitmap(bitmap: Bitmap): Lce<AppError, Bitmap> = Content(bitmap)

/** An imported file's uri in [dir], the folder imports are kept in. */
fun LibraryPath.Imported.resolveUri(dir: File): String = Uri.fromFile(File(dir, name.value)).toString()

/** The same for an imported item's own path (its thumbnail). */
fun LibraryPath.Imported.resolveImportedUri(dir: File): String = resolveUri(dir)

/** Spaces a list's items [spacing] pixels apart, with no space before the first. */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
  // Called for each child at layout. Position 0 gets no offset and every later item gets spacing
  // on its left, so with spacing 8 there are 8 px gaps between items and none at the ends.
  // NO_POSITION (-1), seen during animations, also gets no offset.
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    if (parent.getChildAdapterPosition(view) > 0) {
      outRect.left = spacing
    }
  }
}

/** Pads the view by the system bars' insets on the sides asked for, over its own padding. */
fun View.applyInsetsPadding(left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false) {
  // Captures the starting padding once, before any insets arrive, so each inset pass adds to the
  // original padding and doesn't pile up. With 16 px top padding and a 24 px status bar, the top
  // stays 40 on every pass.
  val start = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(
      start.left + if (left) bars.left else 0,
      start.top + if (top) bars.top else 0,
      start.right + if (right) bars.right else 0,
      start.bottom + if (bottom) bars.bottom else 0
    )
    // Returns the insets unconsumed, so child views still receive them.
    insets
  }
  // Asks for an inset pass right away, so an attached view doesn't wait for the next inset change
  // to get its padding.
  ViewCompat.requestApplyInsets(this)
}

/** Flips the view's selected state. */
fun ImageView.toggleSelection() {
  // Setting isSelected also refreshes the drawable state, so a selector drawable switches to its
  // state_selected item.
  isSelected = !isSelected
}
