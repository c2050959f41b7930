/*
 * Drives the screen shown once coloring is done: it rebuilds its settings from the Bundle
 * arguments, configures the ExportView, and turns navigation values from the presenter into
 * overlays, opened URLs or an export followed by a share. The presenter is built in
 * presenterProvider with a writeThumbnail callback, and its navigation values arrive in
 * navigateTo. An ExportResult there goes through shareExport to either the image or the video path
 * and ends in shareFile. pendingNavigation blocks a second export while one is running, and uiJob
 * is replaced on stop and on back. The action button stays disabled from onViewReady until the
 * progress bar fade started in onActivityResumed finishes.
 */
package com.rensazo.recolor.app.finalize

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.deeplink.TargetEditor
import com.rensazo.recolor.app.home.picturebottomsheet.PictureBottomSheetController
import com.rensazo.recolor.app.home.premium.PremiumController
import com.rensazo.recolor.app.notifyme.NotificationType
import com.rensazo.recolor.app.scanner.unlock.FreePictureUnlock
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogController
import com.rensazo.recolor.app.signin.options.SignInOptionsController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.view.gl.ExportView
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.util.coroutines.launchDetached
import java.io.File
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.R.anim as AnimIds
import unnamed.AppDispatchers
import unnamed.Bundles
import unnamed.CancellableJob
import unnamed.ExportResult
import unnamed.FinalizeBinding
import com.rensazo.recolor.R.integer as IntegerIds
import unnamed.Jobs
import com.rensazo.recolor.R.layout as LayoutIds
import unnamed.NavBack
import unnamed.NavEditor
import unnamed.NavHome
import unnamed.NavOpenUrl
import unnamed.NavPictureBottomSheet
import unnamed.NavPremium
import unnamed.NavPublishLimit
import unnamed.NavShare
import unnamed.NavSignIn
import unnamed.NavUnlock
import unnamed.Navigation
import unnamed.OverlayAnimator
import unnamed.PublishControllers
import unnamed.SimpleOverlayAnimator
import unnamed.TimeTracker
import unnamed.TimeTrackers
import unnamed.UiJob
import unnamed.VideoExporter
import unnamed.ViewBindings
import unnamed.compressFormatFor
import unnamed.launchTask
import unnamed.pushOverlay
import unnamed.shareFile

/**
 * All state is read from the argument Bundle, so the controller can be rebuilt from its args
 * alone.
 */
class FinalizeController(args: Bundle) : ArchController<FinalizeIntent, Any, Any>(LayoutIds.finalize, args) {
  /**
   * Non-null while an export or share is running. It is set in navigateTo and cleared when the
   * export throws, when a video export fails, and on every activity result.
   */
  private var pendingNavigation: ExportResult? = null

  private val pictureId = ColoredPictureId(args.getLong("PICTURE_ID"))
  /**
   * Throws if the Bundle has no ITEM_NAME, while missing numeric or boolean keys fall back to
   * Bundle defaults of 0 or false.
   */
  private val itemName = LibraryItemName(args.getString("ITEM_NAME")!!)
  private val is3d = args.getBoolean("IS_3D")
  private val defaultRotationAngle = args.getFloat("DEFAULT_ROTATION_ANGLE")
  private val defaultScaling = args.getFloat("DEFAULT_SCALING")
  private val coloringTimeSpentSeconds = args.getLong("COLORING_TIME_SPENT_SECONDS")
  private val totalCells = args.getInt("TOTAL_NUMBER_OF_CELLS")
  private val coloredCells = args.getInt("NUMBER_OF_COLORED_CELLS")
  private val isNewlySubscriber = args.getBoolean("IS_NEWLY_SUBSCRIBER")
  private val isOpenedInTutorials = args.getBoolean("IS_OPENED_IN_TUTORIALS")

  /**
   * Parent handed to Jobs.newJob in exportVideo. It is swapped for a new job after each cancel, so
   * work started later does not inherit a cancelled parent.
   */
  private var uiJob: CancellableJob = Jobs.newJob()

  /**
   * Seeded with the seconds already spent coloring, so tracking continues from that total.
   */
  private val timeTracker: TimeTracker = TimeTrackers.create(this, coloringTimeSpentSeconds)

  init {
    // Request code 60015 is used for the export result
    registerForActivityResult(60015)
    registerForActivityResult(60015)
  }

  /**
   * Bound to this controller's view, so it is only usable once the view exists, from onViewReady
   * on.
   */
  private val binding: FinalizeBinding by ViewBindings.viewBinding(this, FinalizeBinding::bind)

  /**
   * This is a plain substring test, so an item named "my_scan_1" counts as the scan flow, and that
   * changes the first flag passed to Finalize2dUi.
   */
  private val isScanFlow = itemName.value.contains("scan")

  /**
   * Packs each value under the same key the primary constructor reads, keeping both constructors
   * in step.
   */
  constructor(
    pictureId: ColoredPictureId,
    itemName: LibraryItemName,
    is3d: Boolean,
    defaultRotationAngle: Float,
    defaultScaling: Float,
    coloringTimeSpentSeconds: Long,
    totalNumberOfCells: Int,
    numberOfColoredCells: Int,
    isNewlySubscriber: Boolean,
    isOpenedInTutorials: Boolean
  ) : this(
    Bundles.create(
      "PICTURE_ID" to pictureId.value,
      "ITEM_NAME" to itemName.value,
      "IS_3D" to is3d,
      "DEFAULT_ROTATION_ANGLE" to defaultRotationAngle,
      "DEFAULT_SCALING" to defaultScaling,
      "COLORING_TIME_SPENT_SECONDS" to coloringTimeSpentSeconds,
      "TOTAL_NUMBER_OF_CELLS" to totalNumberOfCells,
      "NUMBER_OF_COLORED_CELLS" to numberOfColoredCells,
      "IS_NEWLY_SUBSCRIBER" to isNewlySubscriber,
      "IS_OPENED_IN_TUTORIALS" to isOpenedInTutorials
    )
  )

  // region Controller lifecycle
  override fun onViewReady(view: View) {
    super.onViewReady(view)

    val binding = binding
    // Kept off until ProgressFadeListener.onAnimationEnd enables it, so no export can start before
    // the view is ready.
    binding.actionButton.isEnabled = false
    binding.exportView.apply {
      set3d(is3d)
      setDefaultRotationAngle(defaultRotationAngle)
      setDefaultScaling(defaultScaling)
      // Runs after 3d mode, rotation and scaling are applied, so the reset uses these defaults.
      resetAsync()
    }
  }

  override fun onActivityResumed(activity: Activity) {
    super.onActivityResumed(activity)
    val binding = binding
    binding.progressBar.apply {
      // The bar must be visible first, or the fade to alpha 0 over 1000 ms would not be seen.
      if (visibility != View.VISIBLE) visibility = View.VISIBLE

      val animator = animate()
        .alpha(0f)
        .setDuration(1000)
        .setInterpolator(AccelerateDecelerateInterpolator())
      // The listener gets the animator so it can detach itself when the fade ends.
      animator
        .setListener(ProgressFadeListener(animator, this, binding))
        .start()
    }
  }

  override fun onActivityStopped(activity: Activity) {
    super.onActivityStopped(activity)
    // Cancels work tied to the current job when the activity stops, then installs a fresh job for
    // later work.
    Jobs.cancelJob(uiJob)
    uiJob = Jobs.newJob()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cleared for any request code, so the next ExportResult is accepted once an outside activity
    // returns.
    pendingNavigation = null
    // The review check runs for request 60015 whatever the result code is, while onExportSucceeded
    // below fires only for RESULT_OK.
    if (requestCode == 60015) {
      launchTask(AppDispatchers.main) {
        checkForReview()
      }
    }
    (applicationContext!! as RecolorApplication)
      .takeIf { requestCode == 60015 && resultCode == Activity.RESULT_OK }
      ?.component()?.reviewTrigger()?.onExportSucceeded()
  }
  // endregion

  // region ArchController implementation
  override val allowsBackNavigation: Boolean
    get() = true

  override fun goBack(fromUser: Boolean) {
    Jobs.cancelJob(uiJob)
    uiJob = Jobs.newJob()
    // Falls back to the router only when the UI does not handle back itself. If there is no UI
    // yet, nothing happens.
    ui?.takeUnless { it.handlesBack() }?.let { router.handleBack() }
  }

  override fun navigateTo(navigation: Any) {
    when (navigation) {
      NavBack -> activity?.finishAndRemoveTask()
      is NavOpenUrl -> {
        // Rendering stops before the URL opens.
        binding.exportView.stopRendering()
        openUrl(navigation.url())
      }
      is NavShare -> pushOverlay(
        PublishControllers.forShare(
          itemName,
          navigation.id(),
          navigation.purchaseId(),
          navigation.artistUrl(),
          navigation.artistName()
        ),
        overlayAnimator = OverlayAnimator(AnimIds.overlayEnter, AnimIds.overlayExit))
      NavHome -> pushOverlay(
        PublishControllers.forHome(itemName),
        overlayAnimator = OverlayAnimator(AnimIds.overlayEnter, AnimIds.overlayExit))
      is NavSignIn -> pushOverlay(
        SignInOptionsController(), overlayAnimator = SimpleOverlayAnimator(false))
      is ExportResult -> {
        // A second ExportResult that arrives while one is pending is dropped, which stops a double
        // tap from exporting twice.
        if (pendingNavigation == null) {
          pendingNavigation = navigation
          launchDetached(AppDispatchers.main) {
            try {
              shareExport(navigation)
            } catch (e: Throwable) {
              // Resetting before rethrowing keeps a failed export from blocking every later one.
              pendingNavigation = null
              throw e
            }
          }
        }
      }
      is NavEditor -> openUrl(TargetEditor(navigation.target()))
      is NavPictureBottomSheet -> pushOverlay(
        PictureBottomSheetController(
          navigation.id(),
          true
        ), overlayAnimator = OverlayAnimator(AnimIds.overlayEnter, AnimIds.sheetExit))
      is NavPremium -> pushOverlay(
        PremiumController(
          navigation.source(),
          true
        ), overlayAnimator = SimpleOverlayAnimator(false))
      is NavUnlock -> pushOverlay(
        UnlockDialogController(
          FreePictureUnlock(
            navigation.id()
          ), true
        ), overlayAnimator = OverlayAnimator(AnimIds.overlayEnter, AnimIds.dialogExit))
      // Shows the notify-me prompt instead of pushing an overlay.
      NavPublishLimit -> showNotifyMe(NotificationType.PUBLISH_LIMIT)
    }
  }

  /**
   * The 2d UI gets true as its first flag in the scan flow or in tutorials, and the 3d UI gets the
   * tutorial flag for both flags.
   */
  override fun createUi(view: View, uiJob: UiJob): FinalizeUI =
    if (is3d) Finalize3dUi(isOpenedInTutorials, isOpenedInTutorials, binding)
    else Finalize2dUi(isScanFlow || isOpenedInTutorials, isOpenedInTutorials, binding)

  override fun findToolbar(view: View): Toolbar = binding.toolbar

  override fun presenterProvider(): Presenter<FinalizeIntent, Any, Any> {
    val component = (applicationContext!! as RecolorApplication).component()
    // Gives the presenter a way to write thumbnails, rendering from the current ExportView into
    // the file it supplies.
    return createFinalizePresenter(
      component, timeTracker, pictureId, itemName, is3d, totalCells,
      coloredCells, isNewlySubscriber, isOpenedInTutorials,
      (activity as AdProvider).adManager().finalizeAds()
    ) { file -> writeThumbnail(binding.exportView, file) }
  }
  // endregion

  private suspend fun shareExport(exportResult: ExportResult) {
    // The ExportResult itself decides the path, video or image, and both write to the file it
    // carries.
    if (exportResult.isVideo()) shareVideo(exportResult.file())
    else shareImage(exportResult.file())
  }

  private suspend fun shareImage(destination: File) {
    // Renders the final frame, then writes it at quality 85 in the format compressFormatFor picks
    // for the destination file.
    val bitmap = binding.exportView.renderFinal(true)
    // Creates missing parent folders so that opening the output stream does not fail.
    destination.parentFile?.mkdirs()
    destination.outputStream().use { outputStream ->
      bitmap.compress(destination.compressFormatFor(), 85, outputStream)
      // Recycled right after compressing, while the stream is still open. The bitmap must not be
      // used after this.
      bitmap.recycle()
    }
    shareFile("image/jpeg", destination)
  }

  private suspend fun shareVideo(outputFile: File) {
    outputFile.parentFile?.mkdirs()
    val exportSuccess = exportVideo(outputFile)
    // The overlay is hidden whether or not the export worked. On failure pendingNavigation is
    // cleared so the user can retry, and on success it stays set until the share activity returns.
    binding.progressBarOverlay.progressBarOverlay.takeIf { it.visibility != View.GONE }?.visibility = View.GONE
    if (exportSuccess)
      shareFile("video/mp4", outputFile)
    else
      pendingNavigation = null
  }

  private suspend fun exportVideo(outputFile: File): Boolean {
    val binding = binding
    // Shown before the export starts and hidden again in shareVideo.
    binding.progressBarOverlay.progressBarOverlay.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
    // Returns whether the export worked, and shareVideo uses that to choose between sharing and
    // resetting.
    return VideoExporter.export(binding.exportView,
      Jobs.newJob(uiJob), 1080, 1080, 30, 9, outputFile.absolutePath)
  }

  private suspend fun writeThumbnail(
    view: ExportView,
    destination: File,
    quality: Int = 75
  ) {
    val thumbnail = view
      .renderFinal()
      .let {
        // Both sides use the same integer resource, so the thumbnail is always square and ignores
        // aspect ratio. For example, a value of 256 gives a 256x256 image.
        val sizePx = view.resources.getInteger(IntegerIds.thumbnailSize)
        Bitmap.createScaledBitmap(
          it,
          sizePx,
          view.resources.getInteger(IntegerIds.thumbnailSize),
          true)
      }
    // Uses the caller's quality, 75 by default.
    destination.outputStream().use { outputStream -> thumbnail.compress(destination.compressFormatFor(), quality, outputStream) }
    // Recycled only after the stream has closed.
    thumbnail.recycle()
  }

  /**
   * Only the end of the fade matters here, so the other callbacks do nothing.
   */
  private class ProgressFadeListener(
    private val animator: ViewPropertyAnimator,
    private val progressBar: ProgressBar,
    private val binding: FinalizeBinding
  ) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
      progressBar.apply {
        if (visibility != View.GONE) visibility = View.GONE
      }
      binding.actionButton.isEnabled = true
      binding.exportView.requestRender()
      // A view reuses its ViewPropertyAnimator, so the listener is removed to keep later
      // animations on this bar from running this code again.
      animator.setListener(null)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
  }
}
