package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.syntax.toColorPictureAction
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.CategoryNav
import unnamed.PrefKeys.DATA_VALID_UNTIL_KEY as CountDownEndKey

private typealias Sink = Input<OldHomeCategoryState, CategoryNav>

private class OldHomeCategoryPresenter(
  items: DataSource<AppError, LibraryItem>,
  libraryRepo: LibraryRepo,
  val category: Category,
  private val eventPrefs: Prefs,
  private val countDownEnabled: Boolean,
  private val offersEnabled: Boolean,
  val scope: CoroutineScope
) : Presenter<OldHomeCategoryIntent, OldHomeCategoryState, CategoryNav>() {
  override var state = OldHomeCategoryState()

  /**
   * Each update resets the category pref and updates the items' unlock state in the library.
   */
  private val itemsState =
    items.state(update = { data ->
      saveCategoryPref()
      libraryRepo.update(data)
    }) { copy(items = it) }

  private fun saveCategoryPref() {
    // Only one of the two keys is reset to 0, chosen by the remote flag; the other key keeps its
    // value.
    if (offersEnabled) {
      eventPrefs.putInt(CategoryNameKey(category.name), 0)
    } else {
      eventPrefs.putInt(CategoryCountKey(category.name), 0)
    }
  }

  private fun Sink.colorPicture(data: LibraryItem) {
    navigate(
      data.toColorPictureAction(
        ::OpenPictureAction,
        ::OpenPremium,
        ::OpenNamedPictureAction,
        ::OpenColoredPictureAction
      )
    )
  }

  private fun Sink.showCountDown(item: CountDownItem) = stateActor.trySend {
    it.copy(countDownItem = item).also(::render)
  }

  // Shows the stored countdown; once a future end time is reached the items are loaded again.
  private fun countDownUpdate(view: Sink) = scope.launch(Dispatchers.Main) {
    val lastDownload = eventPrefs.getLong(CountDownEndKey, 0L).await().or(0L)
    when {
      lastDownload > System.currentTimeMillis() -> {
        view.showCountDown(CountDownItem(lastDownload + countDownTimeoutMillis))
        // Delay until the shown end time. For example, with the stored value 1 000 ms ahead of
        // now and a 5 000 ms timeout, the items are loaded after 6 000 ms.
        val next = lastDownload + countDownTimeoutMillis - System.currentTimeMillis()
        scope.launch(Dispatchers.Main) {
          delay(next)
          view.run { itemsState.refresh() }
        }
      }
      // A stored -1 shows the countdown item with -1 and never loads the items here.
      lastDownload == -1L -> view.showCountDown(CountDownItem(lastDownload))
      else -> {
        // A stored 0 or a time already passed clears the countdown and loads the items right away.
        view.showCountDown(CountDownItem(0L))
        view.run { itemsState.refresh() }
      }
    }
  }

  override suspend fun doAttach(view: Sink) {
    countDownUpdate(view)
    // The first countDownUpdate always runs; later changes to the stored end time are followed
    // only when countdown is enabled.
    if (countDownEnabled) {
      scope.launch(Dispatchers.Main) {
        eventPrefs.observeLong(CountDownEndKey, 0L).collect { countDownUpdate(view) }
      }
    }
  }

  override suspend fun start(view: IntentInput<OldHomeCategoryIntent, OldHomeCategoryState, CategoryNav>) {
    // On each return the category pref is cleared and the shown items' unlock state updated; items
    // not loaded yet are loaded, whatever the countdown shows.
    saveCategoryPref()
    view.run { if (itemsState.state is Content) itemsState.update() else itemsState.refresh() }
    view.consumeEach { intent ->
      when (intent) {
        is ColorPicture -> view.colorPicture(intent.item)
        is ShowAdUnlockDialog -> view.navigate(OpenNamedPictureAction(intent.itemName, true))
        is ShowUnlockDialog -> view.navigate(OpenNamedPictureAction(intent.itemName, false))
        LoadMore -> view.run { itemsState.loadMore() }
        // Refresh clears the category pref, then reloads the items from their first page.
        Refresh -> {
          saveCategoryPref()
          view.run { itemsState.refresh() }
        }
        RefreshCountDownAction -> countDownUpdate(view)
        Detach -> itemsState.cancel()
        is SetCategoryCountAction -> eventPrefs.putInt(CategoryCountKey(category.name), intent.value)
        is SetCategoryNameAction -> eventPrefs.putInt(CategoryNameKey(category.name), intent.value)
      }
    }
  }
}

/** How many pictures of the category were colored since it was last shown. */
class CategoryCountKey(name: String) : Pref<Int>("categoryCount_$name")

/** The same count, kept while remote offers are enabled. */
class CategoryNameKey(name: String) : Pref<Int>("categoryName_$name")

// Picked once at random in seconds, kept in milliseconds.
private val countDownTimeoutMillis = 1000L * (5..15).random()

/**
 * The category page's presenter: the category's pictures by its URL (a category without one is the dailies), with
 * the countdown until the next download followed in [eventPrefs] when [countDownEnabled].
 */
fun oldHomeCategoryPresenter(
  libraryRepo: LibraryRepo,
  eventPrefs: Prefs,
  category: Category,
  countDownEnabled: Boolean,
  offersEnabled: Boolean,
  scope: CoroutineScope
): Presenter<OldHomeCategoryIntent, OldHomeCategoryState, CategoryNav> = OldHomeCategoryPresenter(
  category.url?.let { libraryRepo.category(category.name, it) } ?: libraryRepo.dailies(),
  libraryRepo, category, eventPrefs, countDownEnabled, offersEnabled, scope
)
