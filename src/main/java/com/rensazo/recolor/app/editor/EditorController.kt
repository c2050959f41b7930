/*
 * Runs the coloring editor screen for one picture, picked either by a saved picture id or by a
 * library item name from the argument bundle. On attach it starts periodic progress saving and
 * wires the back, home and skip-tutorial exits. It also puts a listener on the shared Editor and,
 * when the drawing view holds no drawing yet, loads the picture data, drawing and metadata into
 * that view. Every exit goes through exitEditor, which sets the exiting flag that ends the
 * auto-save ticker, saves or cleans up, records analytics and pops the router. Bare launches run
 * in the controller's own MainScope-based scope, while exits started from button clicks run
 * detached from it.
 */
package com.rensazo.recolor.app.editor

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.MainActivity
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.databinding.EditorBinding
import com.rensazo.recolor.domain.editor.Palette
import com.rensazo.recolor.domain.library.itemMetaData
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.Drawing
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.isThumbnailWebp
import com.rensazo.recolor.domain.model.withJpgThumbnail
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach as collectOn
import com.rensazo.recolor.domain.util.coroutines.invoke as launchDetached
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.effect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import unnamed.Logger as AppLog
import unnamed.BaseController
import unnamed.ColoredPictureSource
import unnamed.DocumentPath
import unnamed.DomainProvider
import unnamed.ElapsedTimer
import unnamed.ItemNameSource
import unnamed.LocalFile
import com.rensazo.recolor.domain.analytics.ColoringExited as PictureClosedEvent
import com.rensazo.recolor.domain.analytics.ColoringStarted as PictureOpenedEvent
import unnamed.PictureSource
import androidx.core.os.bundleOf
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.defaultContext
import unnamed.elapsed
import unnamed.hasKey
import unnamed.rightOrNull as orNull
import unnamed.thumbnailFile
import unnamed.trackElapsedTime
import unnamed.viewBinding

/**
 * Implements CoroutineScope by delegation, so every bare launch in this class runs in MainScope
 * combined with defaultContext().
 */
class EditorController(args: Bundle) : BaseController(R.layout.editor, args),
  CoroutineScope by (MainScope() + defaultContext()) {
  private val elapsedTimer: ElapsedTimer = trackElapsedTime()
  /**
   * The id source is chosen when hasKey(KEY_PICTURE_ID) holds; otherwise KEY_ITEM_NAME must hold a
   * string, or the cast throws during construction.
   */
  private val pictureSource: PictureSource = args.hasKey(
    KEY_PICTURE_ID
  ).let {
    if (it) ColoredPictureSource(ColoredPictureId(args.getLong(KEY_PICTURE_ID)))
    else ItemNameSource(LibraryItemName(args.getString(KEY_ITEM_NAME) as String))
  }
  /**
   * A bundle without this key still keeps progress on exit, because the default is true.
   */
  private val saveProgressOnBack: Boolean = args.getBoolean(KEY_SAVE_PROGRESS_ON_BACK, true)
  private val openedInTutorials: Boolean = args.getBoolean(KEY_IS_OPENED_IN_TUTORIALS, false)
  private val openedFromImported: Boolean = args.getBoolean(KEY_IS_OPENED_FROM_IMPORTED, false)
  /**
   * The as? cast turns a missing key or a value of another type into null, and then no unlock is
   * recorded.
   */
  private val unlockMethod: PictureUnlockMethod? =
    args.getSerializable(KEY_PICTURE_UNLOCK_METHOD) as? PictureUnlockMethod
  private val newlySubscribed: Boolean = args.getBoolean(KEY_IS_NEWLY_SUBSCRIBER, false)
  private val binding: EditorBinding by viewBinding(EditorBinding::bind)

  init {
    // RETAIN_DETACH keeps the view across detach, so onAttach can find a drawing already in the
    // view and skip reloading it.
    retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
  }

  /**
   * Set by exitEditor and cleared on each attach; tickFlow stops looping once it is true.
   */
  private var exiting = false

  /**
   * -1 means there is nothing to clean up. It takes the loaded picture's id only when the source
   * is an item name, and exitEditor deletes that picture when progress was not kept.
   */
  private var savedPictureId = -1L

  /**
   * Feeds locked palettes into Editor; it is replaced each time the drawing view's listener fires
   * and cancelled on done, pause, exit and view destruction.
   */
  private var paletteLockJob: Job? = null

  private var autoSaveJob: Job? = null

  private val libraryRepo: ColoredPictureRepo
    get() = (applicationContext!! as RecolorApplication).domain().pictures()

  /**
   * Put on the shared Editor in onAttach and taken off in onDestroyView.
   */
  private inner class GLUIListener : Editor.EditorListener {
    override fun onDonePressed(colored: Int, total: Int) {
      paletteLockJob?.cancel()
      val vf = binding

      // Before the drawing is loaded there is nothing to save or finalize.
      if (!vf.drawingView.isLoaded) return
      launch {
        // Finalizes only when the save succeeded and colored has reached total; for example, 120
        // of 120 finalizes, while 119 of 120 only saves.
        if (vf.drawingView.saveProgress(false) && colored >= total) {
          withContext(Dispatchers.Main) { startFinalize(DrawingViewHolder(vf.drawingView), this@EditorController, total, colored) }
        }
      }
    }

    override fun onDrawingReady() {
      launch(Dispatchers.Main) {
        // The drawing is set: touches and saving start
        binding.drawingView.drawingSet = true
        binding.drawingView.requestRender()
      }
    }

    // The selected palette is ignored; any selection opens the subscription dialog when the
    // activity is a MainActivity.
    override fun onPaletteSelected(selected: Palette?) {
      launch {
        (activity as? MainActivity)?.showSubscriptionDialog()
      }
    }

    override fun onWakeup() {
      binding.drawingView.requestRender()
    }
  }

  private val onBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // The callback is created enabled, so back is always intercepted, and the exit runs in a
      // coroutine because exitEditor suspends.
      launch {
        exitEditor((applicationContext as RecolorApplication).domain())
      }
    }
  }

  /**
   * Stores the source as exactly one of the picture-id or item-name keys, which the primary
   * constructor's pictureSource reads back.
   */
  constructor(
    image: PictureSource,
    saveProgressOnBack: Boolean = true,
    newlySubscribed: Boolean = false,
    openedInTutorials: Boolean = false,
    openedFromImported: Boolean = false,
    unlockMethod: PictureUnlockMethod? = null
  ) : this(
    bundleOf(
      when (image) {
        is ColoredPictureSource -> KEY_PICTURE_ID to image.id.value
        is ItemNameSource -> KEY_ITEM_NAME to image.name.value
      },
      KEY_SAVE_PROGRESS_ON_BACK to saveProgressOnBack,
      KEY_IS_NEWLY_SUBSCRIBER to newlySubscribed,
      KEY_IS_OPENED_IN_TUTORIALS to openedInTutorials,
      KEY_IS_OPENED_FROM_IMPORTED to openedFromImported,
      KEY_PICTURE_UNLOCK_METHOD to unlockMethod
    )
  )

  private companion object {
    private const val KEY_ITEM_NAME = "ITEM_NAME"
    private const val KEY_PICTURE_ID = "PICTURE_ID"
    private const val KEY_SAVE_PROGRESS_ON_BACK = "SAVE_PROGRESS_ON_BACK"
    private const val KEY_IS_NEWLY_SUBSCRIBER = "IS_NEWLY_SUBSCRIBER"
    private const val KEY_IS_OPENED_IN_TUTORIALS = "IS_OPENED_IN_TUTORIALS"
    private const val KEY_IS_OPENED_FROM_IMPORTED = "IS_OPENED_FROM_IMPORTED"
    private const val KEY_PICTURE_UNLOCK_METHOD = "PICTURE_UNLOCK_METHOD"
  }

  /**
   * With an id source no unlock method is passed, and the item-name form below passes no tutorial
   * or imported flags.
   */
  constructor(pictureId: ColoredPictureId, saveProgressOnBack: Boolean = true, newlySubscribed: Boolean = false, openedInTutorials: Boolean = false, openedFromImported: Boolean = false) : this(ColoredPictureSource(pictureId), saveProgressOnBack, newlySubscribed, openedInTutorials, openedFromImported = openedFromImported)
  constructor(itemName: LibraryItemName, unlockMethod: PictureUnlockMethod? = null, saveProgressOnBack: Boolean = true, newlySubscribed: Boolean = false) : this(ItemNameSource(itemName), saveProgressOnBack, newlySubscribed, unlockMethod = unlockMethod)

  val isExiting: Boolean get() = exiting

  // What startFinalize reads: the coloring time and the flags it hands on to finalize
  internal val timer: ElapsedTimer get() = elapsedTimer
  internal val isNewPremium: Boolean get() = newlySubscribed
  internal val isNewTutorial: Boolean get() = openedInTutorials

  /**
   * Saves non-final progress on pause; the view check inside the coroutine skips the save if the
   * view is already gone.
   */
  override fun onActivityPaused(activity: Activity) {
    paletteLockJob?.cancel()
    launch {
      if (view != null) {
        val vf = binding

        vf.drawingView.saveProgress(false)
      }
    }
    (this.activity as? MainActivity)?.resetWindowInsets()
    super.onActivityPaused(activity)
  }

  override fun onViewCreated(view: View) {
    (activity as? MainActivity)?.applyEdgeToEdge()
    super.onViewCreated(view)
  }

  override fun onActivityStarted(activity: Activity) {
    super.onActivityStarted(activity)
    (this.activity as? MainActivity)?.applyEdgeToEdge()
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    val domain = (applicationContext!! as RecolorApplication).domain()

    // Cleared so that the auto-save ticker started next can loop; a leftover true would make
    // tickFlow end at once.
    exiting = false
    progressAutoSave(domain)
    // Registered on each attach with the lifecycle owner, and removed again in onDestroyView and
    // onDestroy.
    onBackPressedDispatcher?.addCallback(lifecycleOwner, onBackPressedCallback)

    initialiseUI(domain)
    Editor.listener = GLUIListener()

    // Only a view without a drawing loads the picture, so a retained view that reattaches keeps
    // its current state.
    binding.drawingView.takeIf { it.drawing == null }?.run {
      refresh()
      launch {
        bindPictureWithResources(domain)
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    onBackPressedCallback.remove()
  }

  override fun onDetach(view: View) {
    // Auto-save stops on detach; the next attach starts a new ticker.
    autoSaveJob?.cancel()
    (activity as? MainActivity)?.resetWindowInsets()
    super.onDetach(view)
  }

  override fun onDestroyView(view: View) {
    super.onDestroyView(view)
    onBackPressedCallback.remove()
    paletteLockJob?.cancel()
    paletteLockJob = null

    // Editor is shared, so the listener is cleared to stop callbacks into a view that no longer
    // exists.
    Editor.listener = null
  }

  private fun showPicture(domain: DomainProvider, drawing: Drawing, colored: ColoredPictureData<DocumentPath>) {
    // Skipped once the controller is destroyed or being destroyed, but the opened event at the end
    // is still tracked.
    binding.takeUnless { isDestroyed || isBeingDestroyed }?.drawingView?.run {
      // The picture (its progress path) comes first, so that no frame applies the drawing without it.
      this.colored = colored
      this.drawing = drawing
      requestRender()
      Editor.reset()
      setColored(colored)
      refresh()
    }
    domain.analytics().track(PictureOpenedEvent(colored.itemName.value))
  }

  /**
   * Loads the picture data, its drawing and the item's metadata in that order, the later two
   * needing the item name from the first. catchWith shows the error dialog and keeps the error as
   * the result.
   */
  private fun bindPictureWithResources(domain: DomainProvider) = DeferredEither {
    val data = bind(loadPicture())
    val drawing = bind(loadDrawing(domain, data.itemName))
    val metaData = bind(domain.library().itemMetaData(data.itemName))
    val withJpgThumbnail = data.withJpgThumbnail
    val resolved = domain.pictures().resolved(withJpgThumbnail)
    // An unlock is recorded only when the editor was opened by item name and an unlock method was
    // passed.
    unlockMethod
      ?.takeIf { pictureSource is ItemNameSource }
      ?.let { domain.unlocks().recordUnlock(data.itemName, it) }
    // A 3D item whose drawing has no 3D config is not shown; the editor exits instead, in a
    // detached coroutine.
    if (drawing.config3d == null && metaData.item.is3d()) {
      launchDetached(defaultContext()) {
        exitEditor(domain)
      }
    } else {
      savedPictureId = if (pictureSource is ItemNameSource) data.id.value else -1L
      showPicture(domain, drawing, resolved)
      if (data.isThumbnailWebp) saveAsJpg(data, withJpgThumbnail) else pure(Unit)
    }
    pure(Unit)
  }.catchWith { error ->
    showErrorMessage()
    DeferredEither.left(error)
  }

  /**
   * Returns the router's result for the pop.
   */
  private suspend fun exitEditor(domain: DomainProvider, toHome: Boolean = false): Boolean {
    paletteLockJob?.cancel()
    exiting = true
    val vf = binding
    // Progress is kept only when saving on back is enabled and the drawing has loaded; this final
    // save passes true, unlike the periodic saves, which pass false.
    vf.drawingView
      .takeIf { saveProgressOnBack && it.isLoaded }
      ?.let { drawingView ->
        drawingView.saveProgress(true)
        // For an id source the repository is flushed before the item name is read back from it; a
        // null item name skips the close event.
        val itemName = when (pictureSource) {
          is ColoredPictureSource -> {
            domain.pictures().flush(pictureSource.id)
            domain.pictures().picture(pictureSource.id).await().orNull()?.itemName
          }
          is ItemNameSource -> pictureSource.name
        }
        itemName?.let { domain.analytics().track(PictureClosedEvent(it.value, elapsedTimer.elapsed())) }
      }
      ?: run {
        // This test is the same as savedPictureId > 0, so only a picture loaded from an item name
        // is ever deleted; a picture-id source leaves the value at -1.
        if (saveProgressOnBack && vf.takeUnless { savedPictureId <= 0L } != null) {
          AppLog.tag("Recolor").d("Cleanup for $savedPictureId")
          domain.pictures().delete(ColoredPictureId(savedPictureId))
        }
      }
    // Router pops run on Main: home pops back to the root, and the other exits pop only this
    // controller.
    return withContext(Dispatchers.Main) {
      if (toHome) router.popToRoot() else router.popController(this@EditorController)
    }
  }

  private fun loadDrawing(domain: DomainProvider, itemName: LibraryItemName) =
    domain.library().drawing(itemName).catchWith { DeferredEither.left(it) }

  private fun loadPicture() = when (pictureSource) {
    is ColoredPictureSource -> libraryRepo.picture(pictureSource.id)
    is ItemNameSource -> libraryRepo.pictureForItem(pictureSource.name)
  }

  private fun initialiseUI(domain: DomainProvider) {
    val vf = binding

    vf.drawingView.setListener { paletteLockJob = lockPalettes(domain) }

    val skipTutorialTextView = vf.skipTutorialTextView
    // In tutorials the skip text shows and home is hidden and disabled; otherwise it is the
    // reverse. Visibility is written only when it differs.
    if (openedInTutorials) {
      if (skipTutorialTextView.visibility != View.VISIBLE) skipTutorialTextView.visibility = View.VISIBLE
    } else {
      if (skipTutorialTextView.visibility != View.GONE) skipTutorialTextView.visibility = View.GONE
    }

    val homeBtn = vf.homeButton
    if (!openedInTutorials) {
      if (homeBtn.visibility != View.VISIBLE) homeBtn.visibility = View.VISIBLE
    } else {
      if (homeBtn.visibility != View.GONE) homeBtn.visibility = View.GONE
    }
    homeBtn.isEnabled = !openedInTutorials

    // Clicks are collected on Main, but each exit runs in a detached coroutine; skip pops only
    // this controller.
    skipTutorialTextView.clicks().collectOn(Dispatchers.Main) {
      launchDetached(defaultContext()) {
        exitEditor(domain)
      }
    }
    homeBtn.clicks().collectOn(Dispatchers.Main) {
      launchDetached(defaultContext()) {
        exitEditor(domain, true)
      }
    }
  }

  /**
   * Keeps Editor's locked palettes in step with the unlocks repository for as long as the job
   * lives.
   */
  private fun lockPalettes(domain: DomainProvider): Job = launch {
    domain.unlocks().lockedPalettes().collect { Editor.setLockedPalettes(it) }
  }

  // Saves at once, then each interval of the auto-save setting (seconds, off when not positive)
  // until the editor exits or detaches.
  private fun progressAutoSave(domain: DomainProvider) = DeferredEither<Nothing, Unit> {
    binding.drawingView.saveProgress(false)
    val seconds = (applicationContext as RecolorApplication).settingsRepo.epsilon.bind()
    // tickFlow emits once at the start and then after each interval; drop(1) discards that first
    // emission because the save just above already ran. For example, 30 seconds becomes 30000 ms,
    // with saves about 30 s, 60 s and 90 s later.
    if (seconds > 0) autoSaveJob = launch { tickFlow(seconds * 1000L).drop(1).collect { binding.drawingView.saveProgress(false) } }
    pure(Unit)
  }

  /**
   * Switches a picture's thumbnail from WebP to JPG: the repository gets the JPG path, then the
   * old WebP file is deleted, and a failing delete is only printed without failing the result.
   */
  private fun saveAsJpg(webpPicture: ColoredPictureData<LocalFile>, jpgPicture: ColoredPictureData<LocalFile>) =
    DeferredEither {
      bind(this@EditorController.effect { binding.drawingView.requestRender() })
      bind(libraryRepo.updateThumbnail(webpPicture.id, jpgPicture.thumbnailPath))
      try {
        thumbnailFile(libraryRepo.resolved(webpPicture)).delete()
      } catch (e: Exception) {
        e.printStackTrace()
      }
      pure(Unit)
    }

  /**
   * Shows nothing and returns null once the controller is destroyed or being destroyed; the
   * dialog's action pops this controller.
   */
  private fun showErrorMessage(): Unit? = binding
    .takeUnless { isBeingDestroyed || isDestroyed }
    ?.root?.context
    ?.alertDialog(R.string.editor_error_title, messageRes = R.string.editor_error_message) {
      router.popController(this)
    }
    ?.show()

  // Emits repeatedly until the editor starts exiting
  private fun tickFlow(intervalMillis: Long): Flow<Unit> = flow {
    // The flag is checked before each emission, so a ticker started after exiting is set emits
    // nothing, and one already waiting ends after its current delay.
    while (!exiting) {
      emit(Unit)
      delay(intervalMillis)
    }
  }
}
