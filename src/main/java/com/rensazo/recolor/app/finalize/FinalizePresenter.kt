/*
 * Drives the screen shown after a picture is colored. It loads the look, LUT and outline catalogs,
 * restores the picture's saved effects as the starting selection, and lets the user pick or
 * shuffle effects, save, share or publish, while listing recommended pictures. `initialize` must
 * run before intents arrive, because it fills the cached effect lists that the selection and
 * shuffle handlers index into. Every state change is built as a copy, rendered, then stored in
 * `state`. A publish that needs a rewarded ad first is parked in `pendingResult` and finished on
 * the next `present` call.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.deeplink.DeepLinkTarget
import com.rensazo.recolor.app.deeplink.TargetHome
import com.rensazo.recolor.app.deeplink.TargetMyWorks
import com.rensazo.recolor.app.editor.Editor
import com.rensazo.recolor.app.myworks.AllPictures
import com.rensazo.recolor.app.syntax.editorTarget
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.data.migration.isLegacyItem
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.OutlineJson
import com.rensazo.recolor.domain.library.resolveItems
import com.rensazo.recolor.domain.library.toDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.subscriptions.hasPremium
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fix

import java.io.File

import kotlinx.coroutines.channels.consumeEach

import unnamed.AdClosed
import unnamed.AdFailed
import unnamed.AdFinished
import unnamed.AdNotLoaded
import unnamed.AdResult
import unnamed.AdvertiserInteractor
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ChooseEffectEvent
import unnamed.ColorRecommended
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.app.presentation.Content
import unnamed.DeepLinkEvent
import com.rensazo.recolor.app.finalize.effects.EffectItem
import com.rensazo.recolor.data.effects.EffectRepo
import unnamed.EffectSelection
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.EventLogger
import unnamed.FeedbackTarget
import unnamed.FinalizeSession
import unnamed.FinalizeView
import unnamed.Finish
import com.rensazo.recolor.domain.analytics.FinishEvent
import unnamed.HideEffects
import unnamed.HideInfo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import unnamed.LoadMoreRecommended
import unnamed.OpenFeedback
import unnamed.OpenPremium
import com.rensazo.recolor.domain.analytics.PremiumOpenedEvent
import unnamed.PremiumTarget
import com.rensazo.recolor.data.publishing.PublishingWorkInteractor
import unnamed.ReloadRecommended
import com.rensazo.recolor.data.retention.RetentionRepo
import unnamed.Save
import unnamed.SelectLook
import unnamed.SelectLut
import unnamed.ShareClickedEvent
import unnamed.ShareTarget
import unnamed.ShowEffects
import unnamed.ShowInfo
import unnamed.Shuffle
import com.rensazo.recolor.domain.analytics.UsageTimer
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import unnamed.buildLookItems
import unnamed.buildLutItems
import unnamed.buildOutlineItems
import unnamed.committed
import unnamed.committedState
import unnamed.select
import unnamed.selectedItem

internal class FinalizePresenter constructor(
  private val libraryRepo: LibraryRepo,
  private val effectRepo: EffectRepo,
  private val authInteractor: AuthInteractor,
  private val retentionRepo: RetentionRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val userRestrictionsRepo: UserRestrictionsRepo,
  private val coloredPicturesRepo: ColoredPicturesRepo,
  private val logger: EventLogger,
  private val usageTimer: UsageTimer,
  private val itemId: Long,
  private val itemName: String,
  private val isPremium: Boolean,
  private val shareFileName: String,
  private val shareDir: File,
  private val width: Int,
  private val height: Int,
  private val advertiserInteractor: AdvertiserInteractor,
  private val isFromMyWorks: Boolean,
  private val isVideoOutput: Boolean,
  private val writeThumbFile: suspend (File) -> Unit,
  private val publishingWorkInteractor: PublishingWorkInteractor
) : Presenter<FinalizeIntent, FinalizeState, Any>() {

  /**
   * Catalog lists cached by `initialize`. They stay null until its binding reaches each step, and
   * then the apply handlers return early and shuffle falls back to an empty `Selection()`.
   */
  private var looks: List<LookJson>? = null
  private var luts: List<LutJson>? = null
  private var outlines: List<OutlineJson>? = null
  /**
   * Filters are kept only to be passed into `buildOutlineItems` along with the outlines.
   */
  private var filters: List<*>? = null

  // Intent and ad outcome kept until the next present call
  private var pendingResult: Pair<FinalizeIntent, AdResult>? = null

  /**
   * Holds the last stored state. Handlers render a fresh copy and then assign it, sometimes in
   * committed form, so later intents start from it.
   */
  override var state: FinalizeState = FinalizeState()

  // Recommended pictures for this item
  private val recommendedListState = libraryRepo.recommended(itemName).toDataSource(libraryRepo).toListState(
    mapper = { libraryRepo.resolveItems(it) }
  ) { it }

  override suspend fun FinalizeView.initialize() {
    DeferredEither.binding {
      // The constructor's `isPremium` flag picks the full look catalog or only the free looks. The
      // billing check further down only changes lock flags and the upgrade banner.
      val lookJsons = (if (isPremium) effectRepo.allLooks() else effectRepo.freeLooks()).bind()
      looks = lookJsons
      val lutJsons = effectRepo.luts().bind()
      luts = lutJsons
      val filterList = effectRepo.filters().bind()
      filters = filterList
      // `buildOutlineItems` yields pairs. `unzip` splits them into the raw outline list, which is
      // cached for index lookups, and the display items.
      val (outlineJsons, outlineItemList) =
        buildOutlineItems(effectRepo.outlines().bind(), filterList, effectRepo).unzip()
      outlines = outlineJsons
      val lookItemList = buildLookItems(lookJsons, effectRepo, isPremium)
      val lutItemList = buildLutItems(lutJsons, effectRepo)

      // The stored picture's applied effect, filter and outline names seed the three initial
      // selections, so reopening a picture shows its earlier choices.
      val coloredPicture: ColoredPictureData<*> = coloredPicturesRepo.coloredPicture(itemId).bindValue()

      // Ad-removal ownership hides the upgrade prompt and unlocks every effect item through
      // `applyAccessFlagsToState`.
      val hasAdRemoval: Boolean = inAppBillingRepo.hasPremium().catch().bindValue()
      val newState = state.copy(
        lookItems = Content(lookItemList),
        lutItems = Content(lutItemList),
        outlineItems = Content(outlineItemList),
        lookSelection = initialSelection(lookItemList, lookJsons, coloredPicture.appliedEffect?.name),
        lutSelection = initialSelection(lutItemList, lutJsons, coloredPicture.appliedFilter?.name),
        outlineSelection = initialSelection(outlineItemList, outlineJsons, coloredPicture.appliedOutline?.name),
        showUpgrade = !hasAdRemoval,
        scrollToSelection = true
      ).applyAccessFlagsToState(hasAdRemoval)
      // The view gets the state as built, while the presenter keeps its `committedState()` form.
      render(newState)
      state = newState.committedState()
      just(Unit)
    }

    // Recommended pictures are loaded and observed only for non-legacy items on image output.
    takeIf { !isLegacyItem(itemName) && !isVideoOutput }?.run {
      load(recommendedListState)
      observe(recommendedListState)
    }
  }

  override suspend fun FinalizeSession.present() {
    // Reloads recommendations on every session start, because Share, Publish and Finish reset the
    // list.
    load(recommendedListState)

    DeferredEither.binding {
      // Billing and restrictions are re-read each session, so a purchase made elsewhere unlocks
      // items on return. A restrictions error is turned into null.
      val hasAdRemoval: Boolean = inAppBillingRepo.hasPremium().catch().bindValue()
      val restrictions = userRestrictionsRepo.restrictions().handleError { null }.bindValue()

      modifyState {
        applyAccessFlagsToState(hasAdRemoval)
          .copy(showUpgrade = !hasAdRemoval, restrictions = restrictions)
          .also { this@present.render(it) }
      }
      just(Unit)
    }

    // Runs after the access refresh and before any intent, so a publish held back by a rewarded ad
    // resumes as soon as the session comes back.
    handlePendingResult(this)

    // Intents are handled one at a time. A suspending handler such as a save delays every later
    // intent.
    consumeEach { intent ->
      when (intent) {
        is Finish -> {
          // The save happens first, and `trackExport` reads the final selections and shuffle count
          // before navigation leaves the screen.
          savePicture()
          recommendedListState.reset()
          trackExport()
          val target: DeepLinkTarget =
            if (isVideoOutput) TargetHome() else TargetMyWorks(AllPictures, isFromMyWorks)
          emit(DeepLinkEvent(target))
        }
        is ColorRecommended -> colorPicture(this, intent.item)
        is Save -> savePicture()
        is Dismiss -> emit(intent)
        is SelectLook -> applyLook(this, intent.item)
        is SelectLut -> applyLut(this, intent.item)
        is SelectOutline -> applyOutline(this, intent.item)
        // The info and effects panels toggle by rendering a copy and storing it unchanged. No
        // committed form is used here.
        ShowInfo -> {
          val newState = state.copy(infoVisible = true)
          render(newState)
          state = newState
        }
        HideInfo -> {
          val newState = state.copy(infoVisible = false)
          render(newState)
          state = newState
        }
        ShowEffects -> {
          val newState = state.copy(effectsVisible = true)
          render(newState)
          state = newState
        }
        HideEffects -> {
          val newState = state.copy(effectsVisible = false)
          render(newState)
          state = newState
        }
        ReloadRecommended -> load(recommendedListState)
        LoadMoreRecommended -> loadMore(recommendedListState)
        // Share clears recommendations, saves, and only on a successful save logs and emits the
        // share file. The file's extension follows `isVideo`.
        Share -> {
          recommendedListState.reset()
          savePicture().map {
            logger.log(ShareClickedEvent)
            emit(ShareTarget(shareFile, isVideo))
          }
        }
        // Publish runs as a chain: save, then require a signed-in user, then check restrictions
        // and possibly show an ad. Any failing step stops the rest.
        Publish -> {
          recommendedListState.reset()
          savePicture().map {
            hasGallerySignIn().await().map { showInterstitial(this, intent) }
          }
        }
        is OpenFeedback -> emit(FeedbackTarget(state.shuffleCount, intent.category, intent.message, intent.rating))
        // Shuffle picks random effects and bumps `shuffleCount`, which later goes into feedback
        // and the export event.
        Shuffle -> applySavedEffects(this)
        OpenPremium -> {
          logger.log(PremiumOpenedEvent)
          emit(PremiumTarget)
        }
      }
    }
  }

  /**
   * Applies the unlock rule to all three item lists without touching the selections.
   */
  private fun FinalizeState.applyAccessFlagsToState(hasAdRemoval: Boolean): FinalizeState = copy(
    lookItems = lookItems.map { it.applyAccessFlags(hasAdRemoval) },
    lutItems = lutItems.map { it.applyAccessFlags(hasAdRemoval) },
    outlineItems = outlineItems.map { it.applyAccessFlags(hasAdRemoval) }
  )

  /**
   * An item is unlocked if it is free, the user has ad removal, or the output is video. For
   * example, a paid look with no ad removal on image output stays locked.
   */
  private fun List<EffectItem>.applyAccessFlags(hasAdRemoval: Boolean): List<EffectItem> =
    map {
      it.copy(
        isUnlocked = it.isFree || hasAdRemoval || isVideoOutput
      )
    }

  /**
   * Only records the intent and the ad outcome. The publish itself happens in
   * `handlePendingResult` during the next `present`.
   */
  private suspend fun handleUnlockWithAd(intent: FinalizeIntent) {
    DeferredEither.binding {
      val result = DeferredEither.defer { advertiserInteractor.showRewardedAd() }.bind()
      pendingResult = intent to result
      just(Unit)
    }.await()
  }

  // Publishes once the ad flow of a previous publish request has ended
  private fun handlePendingResult(render: FinalizeView) {
    // Every listed ad outcome leads to publishing, whether the ad finished, was closed, failed or
    // never loaded. The pending pair is cleared afterwards so it is handled once.
    pendingResult?.run {
      when (second) {
        AdFinished, AdClosed, AdNotLoaded, is AdFailed -> render.handlePublish()
      }
      pendingResult = null
    }
  }

  /**
   * Clears the editor's pending-changes flag and renders the publishing indicator before the
   * publish call. On success it navigates to My Works.
   */
  private fun FinalizeView.handlePublish() =
    DeferredEither.binding {
      Editor.hasPendingChanges = false

      modifyState { copy(isPublishing = true).also { this@handlePublish.render(it) } }
      publishingWorkInteractor.publish(itemId)
    }.fold(
      { error: AppError ->
        state = state.copy(isPublishing = false)
        // The error is rendered but not stored, so the stored state keeps only `isPublishing =
        // false` and later renders do not repeat the error.
        render(state.copy(error = error))
      },
      { _: PublishResult -> emit(DeepLinkEvent(TargetMyWorks(AllPictures, isFromMyWorks))) }
    )

  private suspend fun showInterstitial(render: FinalizeView, intent: FinalizeIntent) {
    // A Left from `publishAllowed` is shown as an error and ends the publish attempt before any ad
    // check.
    when (val allowed = userRestrictionsRepo.publishAllowed().await()) {
      is Either.Left -> {
        render.render(state.copy(error = allowed.value))
        return
      }
      is Either.Right -> allowed.value
    }
    // When retention says no interstitial is due, it publishes at once. Otherwise the rewarded-ad
    // path defers the publish.
    retentionRepo.shouldShowInterstitial().await().map { showAd ->
      if (!showAd) {
        render.handlePublish()
      } else {
        handleUnlockWithAd(intent)
      }
    }
  }

  /**
   * Counts as video if the current look is marked video or the editor is in video mode.
   */
  private val isVideo: Boolean
    get() = (state.lookSelection.current?.video ?: false) || Editor.isVideoMode

  /**
   * For example, with a `shareFileName` of "pic" this gives "pic.mp4" for video and "pic.jpg"
   * otherwise, inside `shareDir`.
   */
  private val shareFile get() = File(shareDir, "$shareFileName.${if (isVideo) "mp4" else "jpg"}")

  private fun colorPicture(render: FinalizeView, data: LibraryItemMetaData<*, *>) {
    // Passes identity mappers to `editorTarget` and emits the resulting editor destination for the
    // recommended item.
    render.emit(data.editorTarget({ it }, { it }, { it }, { it }))
  }

  // Picks a random look, lut and outline
  private fun applySavedEffects(render: FinalizeView) {
    // `randomOrNull` is null when a catalog is empty or not yet loaded. That slot then becomes an
    // empty `Selection()` instead of keeping the old choice.
    val lookSelection = looks?.randomOrNull()?.let { state.lookSelection.select(it) } ?: Selection()
    val lutSelection = luts?.randomOrNull()?.let { state.lutSelection.select(it) } ?: Selection()
    val outlineSelection = outlines?.randomOrNull()?.let { state.outlineSelection.select(it) } ?: Selection()

    val shuffled = state.copy(
      lookSelection = lookSelection,
      lutSelection = lutSelection,
      outlineSelection = outlineSelection,
      scrollToSelection = true,
      shuffleCount = state.shuffleCount + 1
    )
    // The uncommitted selections are rendered with `scrollToSelection` set so the view scrolls to
    // the new picks. Their committed form is what gets stored.
    render.render(shuffled)

    state = shuffled.copy(
      lookSelection = lookSelection.committed(),
      lutSelection = lutSelection.committed(),
      outlineSelection = outlineSelection.committed()
    )
  }

  private fun applyLook(render: FinalizeView, look: EffectItem) {
    val oldLooks = state.lookSelection
    // `idx` indexes the cached catalog. If the catalog is not loaded or the index is out of range,
    // the handler returns with no log, render or state change.
    val selected = looks?.getOrNull(look.idx)
      ?.let { oldLooks.select(it) }
      ?: return

    logger.log(ChooseEffectEvent(EffectSelection.Look(look.data)))
    // `scrollToSelection` is false because the user tapped the item, so it is already on screen.
    val newState = state.copy(lookSelection = selected, scrollToSelection = false)
    render.render(newState)
    state = newState.copy(
      lookSelection = selected.committed()
    )
  }

  private fun applyLut(render: FinalizeView, lut: EffectItem) {
    val oldLuts = state.lutSelection
    // Same lookup and early return as for looks, against the cached LUT list.
    val selected = luts?.getOrNull(lut.idx)
      ?.let { oldLuts.select(it) }
      ?: return

    logger.log(ChooseEffectEvent(EffectSelection.Lut(lut.data)))
    val newState = state.copy(lutSelection = selected, scrollToSelection = false)
    render.render(newState)
    state = newState.copy(
      lutSelection = selected.committed()
    )
  }

  private fun applyOutline(render: FinalizeView, outline: EffectItem) {
    val oldOutlines = state.outlineSelection
    // Same lookup and early return, against the cached outline list.
    val selected = outlines?.getOrNull(outline.idx)
      ?.let { oldOutlines.select(it) }
      ?: return

    logger.log(ChooseEffectEvent(EffectSelection.Outline(outline.data)))
    val newState = state.copy(outlineSelection = selected, scrollToSelection = false)
    render.render(newState)
    state = newState.copy(
      outlineSelection = selected.committed()
    )
  }

  // region Analytics

  private fun trackExport() {
    // A slot with nothing selected is reported as "No effect".
    val analytics =
      FinishEvent(
        drawingName = itemName,
        usageTime = usageTimer.elapsedTime(),
        outputWidth = width,
        outputHeight = height,
        shuffleCount = state.shuffleCount,
        wasShared = state.wasShared,
        look = EffectSelection.Look(state.lookSelection.selectedItem()?.name ?: "No effect"),
        lut = EffectSelection.Lut(state.lutSelection.selectedItem()?.name ?: "No effect"),
        outline = EffectSelection.Outline(state.outlineSelection.selectedItem()?.name ?: "No effect")
      )

    logger.log(analytics)
  }

  // endregion

  private suspend fun savePicture() =
    publishingWorkInteractor.save(
      itemId,
      state.lookSelection.selectedItem()?.name?.let { EffectName(it) },
      state.lutSelection.selectedItem()?.name?.let { FilterName(it) },
      state.outlineSelection.selectedItem()?.name?.let { OutlineName(it) },
      isPremium,
      writeThumbFile
    ).await()

  /**
   * Resolves the current user. Publish continues only when this yields a user.
   */
  private fun FinalizeView.hasGallerySignIn() =
    DeferredEither.binding {
      authInteractor.currentUser().fix().flatMap { user: UserContext -> just(user) }
    }
}
