/*
 * Supplies the finalize presenter's vocabulary. Wrappers turn repository calls into DeferredEither
 * values over AppError, and small combinators work on Either and Lce. Properties read effect rows,
 * and a paged list holds the recommended pictures. Several helpers start an async block on a new
 * IO scope that waits for a source and reshapes its result, so the work begins as soon as the
 * helper is called, not when it is awaited. ListState keeps its current DataSource and an Lce of
 * items: load replaces the items with the first page, and loadMore appends the next page.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.effects.asEffects
import com.rensazo.recolor.app.finalize.effects.EffectItem
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.presentation.Refreshing
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.data.effects.EffectRepo
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.NamedColor
import com.rensazo.recolor.data.effects.OutlineJson
import com.rensazo.recolor.data.publishing.PublishingWorkInteractor
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureData
import com.rensazo.recolor.domain.model.DailyLimitExceededError
import com.rensazo.recolor.domain.model.EffectName
import com.rensazo.recolor.domain.model.FilterName
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.OutlineName
import com.rensazo.recolor.domain.restrictions.user.Restrictions
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.restrictions.user.canPublish
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherK
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherKind
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.deferredeither.fold as foldDeferred
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AdFinished
import unnamed.AdResult
import unnamed.AdRewarded
import unnamed.AdvertiserInteractor
import unnamed.ColoredPicturesRepo
import unnamed.RelativePath

// What FinalizePresenter calls on the repos, under the names it calls them by.

/** The comprehension over AppError that the presenter binds its steps in (DeferredEither's invoke). */
fun <B> DeferredEither.Companion.binding(
  f: suspend MonadErrorDo<Hk<DeferredEitherK, AppError>, AppError, *>.() -> DeferredEitherKind<AppError, B>
): DeferredEither<AppError, B> = DeferredEither(f)

/** Every 2D look (premium ones too). */
fun EffectRepo.allLooks(): DeferredEither<AppError, List<LookJson>> = DeferredEither(getLooks2d())

/** The 2D looks that are not premium. */
fun EffectRepo.freeLooks(): DeferredEither<AppError, List<LookJson>> =
  DeferredEither(CoroutineScope(Dispatchers.IO).async { getLooks2d().await().map { looks -> looks.filter { !it.premium } } })

fun EffectRepo.luts(): DeferredEither<AppError, List<LutJson>> = DeferredEither(getLuts())

fun EffectRepo.outlines(): DeferredEither<AppError, List<OutlineJson>> = DeferredEither(getOutlines())

/** The named colours the outlines are named and shown by. */
fun EffectRepo.filters(): DeferredEither<AppError, List<NamedColor>> = DeferredEither(getColors())

/** The row of an effect of its list: its key and text the title, its picture the icon, unlocked unless premium. */
internal fun com.rensazo.recolor.app.effects.Effect.asItem(): EffectItem =
  EffectItem(key = title, index = index, text = title, background = icon, isPremium = !isPremium, requiresPremium = isPremium)

/**
 * These aliases read an EffectItem. Its isPremium field holds whether the row is unlocked, which
 * is why isUnlocked reads that field and asItem stores the negated premium flag there.
 */
val EffectItem.idx: Int get() = index
val EffectItem.data: String get() = key
val EffectItem.isFree: Boolean get() = !requiresPremium
val EffectItem.isUnlocked: Boolean get() = isPremium

/** The row unlocked or locked (its [EffectItem.isPremium] flag). */
fun EffectItem.copy(isUnlocked: Boolean): EffectItem = copy(isPremium = isUnlocked)

/**
 * Aliases the presenter reads: each JSON's title serves as its name, and video tells a video look
 * from a still one.
 */
val LookJson.name: String get() = title
val LookJson.video: Boolean get() = isVideo
val LutJson.name: String get() = title
val OutlineJson.name: String get() = title

/**
 * The selection a picture opens with: the item named [name] (the effect it was saved with), else the first
 * item (FinalizePresenterKt.resolveSelection).
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> initialSelection(items: List<EffectItem>, jsons: List<T>, name: String?): Selection<T> =
  FinalizePresenterKt.resolveSelection(items, jsons, name) as Selection<T>

/** The content mapped; loading and refreshing keep their previous content mapped. */
fun <E, T, R> Lce<E, T>.map(f: (T) -> R): Lce<E, R> = when (this) {
  is Content -> Content(f(content))
  is Loading -> Loading(previous?.let { Content(f(it.content)) }, error)
  is Refreshing -> Refreshing(previous?.let { Content(f(it.content)) }, error)
}

/**
 * A Left passes through unchanged, so f runs only on a success; e.g. Right(2).map { it + 1 } gives
 * Right(3).
 */
inline fun <A, B, C> Either<A, B>.map(f: (B) -> C): Either<A, C> = when (this) {
  is Left -> this
  is Right -> Right(f(value))
}

/** A value already at hand, as a deferred one. */
fun <A, B> Either<A, B>.fix(): DeferredEither<A, B> = DeferredEither(CompletableDeferred(this))

/** A failed check counts as false. */
fun DeferredEither<*, Boolean>.catch(): DeferredEither<AppError, Boolean> =
  DeferredEither(CoroutineScope(Dispatchers.IO).async {
    // Any Left, whatever its error, becomes Right(false), so the result never fails.
    when (val result = await()) {
      is Left -> Right(false)
      is Right -> result
    }
  })

/** A failure replaced by [f]'s value. */
fun <B> Deferred<Either<AppError, B>>.handleError(f: (AppError) -> B): DeferredEither<AppError, B> =
  DeferredEither(CoroutineScope(Dispatchers.IO).async {
    // Only failures go through f, which turns the error into a value; a Right keeps its value and
    // f is never called.
    when (val result = await()) {
      is Left -> Right(f(result.value))
      is Right -> result
    }
  })

/**
 * Delegates to DeferredEither's own fold, imported under another name so that this overload does
 * not call itself.
 */
fun <A, B, C> DeferredEitherKind<A, B>.fold(onLeft: (A) -> C, onRight: (B) -> C): Deferred<C> = foldDeferred(onLeft, onRight)

/**
 * No conversion is needed, because the repository already answers in DeferredEither over AppError.
 */
fun ColoredPicturesRepo.coloredPicture(id: Long): DeferredEither<AppError, ColoredPictureData<RelativePath>> = get(id)

/** Publishing is allowed while posts are left today; otherwise the daily limit is the error. */
fun UserRestrictionsRepo.publishAllowed(): DeferredEither<AppError, Restrictions> =
  DeferredEither(CoroutineScope(Dispatchers.IO).async {
    // A failed restrictions lookup keeps its own error; only a successful lookup whose canPublish
    // is false becomes DailyLimitExceededError.
    when (val result = restrictions().await()) {
      is Left -> result
      is Right -> if (result.value.canPublish) result else Left(DailyLimitExceededError)
    }
  })

/** Shows the ad and answers how it ended (watched to its end: [AdFinished]). */
suspend fun AdvertiserInteractor.showRewardedAd(): Either<AppError, AdResult> =
  showAd().await().await().map { if (it == AdRewarded) AdFinished else it }

/** Saves the picture with its effects (its thumbnail written by [writeThumbFile]). */
fun PublishingWorkInteractor.save(
  pictureId: Long,
  effect: EffectName?,
  filter: FilterName?,
  outline: OutlineName?,
  isImage3D: Boolean,
  writeThumbFile: suspend (File) -> Unit
): DeferredEither<AppError, Unit> = savePictureWithProgress(pictureId, effect, filter, outline, isImage3D, writeThumbFile)

/** The time spent colouring, in seconds. */
fun com.rensazo.recolor.domain.analytics.UsageTimer.elapsedTime(): Long = timeSpentSeconds()

/** The presenter's state changed by [f] (the state a view then renders). */
internal fun FinalizePresenter.modifyState(f: FinalizeState.() -> FinalizeState) {
  // Runs f with the current state as its receiver and stores its result; e.g. modifyState {
  // copy(...) } replaces the state with that copy.
  state = state.f()
}

// Navigation and the recommended pictures, through the presenter's view

fun Input<*, Any>.emit(nav: Any) = navigate(nav)

/** The pictures recommended after [itemName]: the library's recommended ones but that picture. */
fun LibraryRepo.recommended(itemName: String): DataSource<AppError, LibraryItem> = FilteredSource(recommended()) { it.name != itemName }

/**
 * Filters each page after it is read, so a page can come back shorter than its source page, or
 * empty, while hasNext is still true.
 */
private class FilteredSource<E, T>(private val source: DataSource<E, T>, private val keep: (T) -> Boolean) : DataSource<E, T> {
  override val next: Deferred<Either<E, List<T>>>
    get() = CoroutineScope(context).async { source.next.await().map { page -> page.filter(keep) } }
  /**
   * Paging follows the source, so filtering never ends the list early.
   */
  override fun hasNext() = source.hasNext()
  /**
   * The new FilteredSource wraps the invalidated source, so the filter survives a reset.
   */
  override fun invalidate(): DataSource<E, T> = FilteredSource(source.invalidate(), keep)
  /**
   * Mapping stacks a MappedSource over this one, so filtering still runs first on each page.
   */
  override fun <R> map(f: (T) -> R): DataSource<E, R> = MappedSource(this, f)
  /**
   * Each read of next starts a new async block on the source's context.
   */
  override val context get() = source.context
}

/**
 * Wraps a source the way FilteredSource does, but maps each page item by item, so every page keeps
 * its length.
 */
private class MappedSource<E, T, R>(private val source: DataSource<E, T>, private val f: (T) -> R) : DataSource<E, R> {
  override val next: Deferred<Either<E, List<R>>>
    get() = CoroutineScope(context).async { source.next.await().map { page -> page.map(f) } }
  override fun hasNext() = source.hasNext()
  override fun invalidate(): DataSource<E, R> = MappedSource(source.invalidate(), f)
  /**
   * Mapping again nests another MappedSource; e.g. map(f).map(g) applies f and then g to each
   * item.
   */
  override fun <S> map(g: (R) -> S): DataSource<E, S> = MappedSource(this, g)
  override val context get() = source.context
}

/** A list of pages read from this source, each page mapped by [mapper]; [reduce] folds it into the state. */
fun <T, R> DataSource<AppError, T>.toListState(
  mapper: suspend (List<T>) -> List<R>,
  reduce: (FinalizeState) -> FinalizeState
): ListState<T, R> = ListState(this, mapper, reduce)

/** The recommended pictures finalize shows: loaded page by page, reset when the screen is left. */
class ListState<T, R>(
  private val initial: DataSource<AppError, T>,
  private val mapper: suspend (List<T>) -> List<R>,
  private val reduce: (FinalizeState) -> FinalizeState
) {
  // The source being read; reset swaps in its invalidated version, while initial stays the one the
  // list was built with.
  private var source = initial
  var items: Lce<AppError, List<R>> = Loading()
    private set
  private var observer: Input<FinalizeState, *>? = null

  /** Back to the first page (read again on the next load). */
  fun reset() {
    // The next read starts from the invalidated source, and the items fall back to Loading with no
    // previous content or error.
    source = source.invalidate()
    items = Loading()
  }

  internal suspend fun read(append: Boolean) {
    // The content shown so far, or an empty list while the items are Loading or Refreshing.
    val previous = (items as? Content)?.content.orEmpty()
    // A failed page carries its error and keeps the shown items as previous content only when
    // appending. A good page is mapped and then appended or used as the whole list. E.g. with 10
    // items shown, a loadMore that brings 5 gives Content with 15, while a failed loadMore gives
    // Loading with those 10 and the error.
    items = when (val page = source.next.await()) {
      is Left -> Loading(if (append) Content(previous) else null, page.value)
      is Right -> Content((if (append) previous else emptyList()) + mapper(page.value))
    }
  }

  /** The view that shows the list (FinalizeState holds no list: [reduce] leaves the state as it is). */
  internal fun observe(view: Input<FinalizeState, *>) {
    observer = view
  }
}

fun Input<FinalizeState, *>.load(list: ListState<*, *>) {
  // With append false, the first page read replaces whatever the list held before.
  CoroutineScope(Dispatchers.Main).launch { list.read(append = false) }
}

fun Input<FinalizeState, *>.loadMore(list: ListState<*, *>) {
  // With append true, the next page is added after the current content.
  CoroutineScope(Dispatchers.Main).launch { list.read(append = true) }
}

fun Input<FinalizeState, *>.observe(list: ListState<*, *>) = list.observe(this)
