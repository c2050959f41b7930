/*
 * Groups thin wrappers the finalize controller calls, most forwarding straight to androidx,
 * coroutines or Conductor under names and typealiases of its own. The timer helper is the one
 * holding state: it registers a lifecycle listener so counting follows the controller's attach and
 * detach. Several helpers act beyond the controller itself: launchTask runs in GlobalScope,
 * pushOverlay prefers the host router, and shareFile starts a chooser.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.rensazo.recolor.app.finalize.encodeExport
import com.rensazo.recolor.app.home.old.OldHomeController
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.util.conductor.LifecycleUsageTimer
import com.rensazo.recolor.app.util.view.gl.ExportView
import com.rensazo.recolor.domain.analytics.UsageTimer
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// What FinalizeController reaches that stood nowhere.

/** A bundle of the given entries (androidx bundleOf). */
object Bundles {
  /**
   * The entries are spread into bundleOf, which throws IllegalArgumentException for a value type a
   * Bundle cannot hold.
   */
  fun create(vararg entries: Pair<String, Any?>): Bundle = bundleOf(*entries)
}

/** A job that can be cancelled with its children. */
typealias CancellableJob = Job

object Jobs {
  /** A new job, a child of [parent] when given (cancelled with it). */
  fun newJob(parent: Job? = null): CancellableJob = Job(parent)

  /**
   * Cancelling also cancels the job's children; a job already complete or cancelled is left as it
   * is.
   */
  fun cancelJob(job: CancellableJob) = job.cancel()
}

/** Counts the time spent on a screen (the app's UsageTimer). */
typealias TimeTracker = UsageTimer

/**
 * The listener stays registered for the controller's lifetime, so the timer resumes on every
 * reattach and pauses on every detach; a controller already attached when create is called is not
 * counted until its next attach.
 */
object TimeTrackers {
  /** A timer from [seconds] already spent, running while [controller] is attached. */
  fun create(controller: Controller, seconds: Long): TimeTracker = LifecycleUsageTimer(seconds).also { timer ->
    controller.addLifecycleListener(object : Controller.LifecycleListener() {
      override fun postAttach(controller: Controller, view: View) = timer.startTimer()
      override fun preDetach(controller: Controller, view: View) = timer.pauseTimer()
    })
  }
}

/**
 * await suspends until encoding ends, and any Left result, not only cancellation, yields false.
 */
object VideoExporter {
  /** Encodes the export view's look as an MP4 at [path]; false when [job] is cancelled first. */
  suspend fun export(view: ExportView, job: Job, width: Int, height: Int, frameRate: Int, seconds: Int, path: String): Boolean =
    view.encodeExport(job, width, height, frameRate, seconds, path).await() is Right
}

/** The controller's view binding (ControllerViewBinding). */
object ViewBindings {
  fun <B : androidx.viewbinding.ViewBinding> viewBinding(controller: Controller, bind: (View) -> B) = controller.viewBinding(bind)
}

/** Runs [block] on [context], outside any screen's scope. */
fun launchTask(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(context, block = block)

/** Pushes [controller] over this one with [overlayAnimator] (on the host router when there is one). */
fun Controller.pushOverlay(controller: Controller, overlayAnimator: ControllerChangeHandler) =
  (findRouterProvider()?.hostRouter ?: router).pushTo(controller, overlayAnimator)

/** An overlay pushed and popped at once; [removesFromViewOnPush] false keeps the screen below shown. */
typealias SimpleOverlayAnimator = SimpleSwapChangeHandler

/** Hands [file] of [mimeType] to a chooser (result under request code 60015). */
fun Controller.shareFile(mimeType: String, file: File) {
  // With no application context, as when the controller has no activity, the share is dropped
  // without error.
  val context = applicationContext ?: return
  // The authority is the package name plus ".fileprovider" and must match a FileProvider declared
  // in the manifest, and the file must lie under its configured paths, or getUriForFile throws
  // IllegalArgumentException.
  val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
  // FLAG_GRANT_READ_URI_PERMISSION lets the app picked in the chooser read the content uri.
  val send = Intent(Intent.ACTION_SEND)
    .setType(mimeType)
    .putExtra(Intent.EXTRA_STREAM, uri)
    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
  startActivityForResult(Intent.createChooser(send, null), 60015)
}

/** The screens finalize opens over a published picture. */
object PublishControllers {
  /** The published picture's sheet (sharing it, its artist). */
  fun forShare(itemName: LibraryItemName, id: ColoredPictureId, purchaseId: String?, artistUrl: String?, artistName: String?): Controller =
    PictureBottomSheetController(id, true)

  /** Home. */
  fun forHome(itemName: LibraryItemName): Controller = OldHomeController()
}

/** The finalize dimension and colour the 3D UI reads. */
object DimenIds {
  /**
   * These resource ids come from the app module's R, not from unnamed.R.
   */
  val itemSpacing = com.rensazo.recolor.R.dimen.itemSpacing
}

object Colors {
  val buttonText = com.rensazo.recolor.R.color.buttonText
}
