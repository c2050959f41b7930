package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.syntax.toColorPictureAction
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.library.updateMeta
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class OldHomeCategoryPresenter(
  items: ItemsSource,
  libraryRepo: LibraryRepo,
  val category: Category,
  private val eventPrefs: Prefs,
  private val countDownEnabled: Boolean,
  val scope: CoroutineScope
) : Presenter<OldHomeCategoryState, PresentAction, OldHomeCategoryAction>() {
  override var state = OldHomeCategoryState()

  /**
   * Each data delivery resets the category pref and updates library metadata for this category.
   */
  private val itemsState: DataSourceState =
    items.createDataSource(
      onData = { data ->
        saveCategoryPref()
        libraryRepo.updateMeta(data, category, true)
      },
      stateBinder = { copy(states = it) }
    )

  private fun saveCategoryPref() {
    // Only one of the two keys is reset to 0, chosen by the remote flag; the other key keeps its
    // value.
    if (RemoteConfigReal.instance.remoteOffers.isEnabled) {
      eventPrefs.putInt(CategoryNameKey(category.name), 0)
    } else {
      eventPrefs.putInt(CategoryCountKey(category.name), 0)
    }
  }

  private fun StateScope.colorPicture(data: LibraryItemMetaData<*, *>) {
    action(
      data.toColorPictureAction(
        ::OpenPictureAction,
        ::OpenPremium,
        ::OpenNamedPictureAction,
        ::OpenColoredPictureAction
      )
    )
  }

  // Shows the stored countdown; once a future end time is reached the items are attached again.
  private fun StateScope.countDownUpdate() =
    eventPrefs.getLong(CountDownEndKey, 0L)
      .map { lastDownload ->
        when {
          lastDownload > System.currentTimeMillis() -> {
            modifyState { copy(countDownItem = CountDownItem(lastDownload + CountDown.timeoutMillis)) }
            // Delay until the shown end time. For example, with the stored value 1 000 ms ahead of
            // now and a 5 000 ms timeout, the items are attached after 6 000 ms.
            val next = lastDownload + CountDown.timeoutMillis - System.currentTimeMillis()
            scope.launch {
              delay(next)
              attach(itemsState)
            }
          }
          // A stored -1 shows the countdown item with -1 and never attaches the items here.
          lastDownload == -1L                       -> {
            modifyState { copy(countDownItem = CountDownItem(lastDownload)) }
            Unit
          }
          else                                      -> {
            // A stored 0 or a time already passed clears the countdown and attaches the items
            // right away.
            modifyState { copy(countDownItem = CountDownItem(0L)) }
            attach(itemsState)
            Unit
          }
        }
      }

  override suspend fun StateScope.resume() {
    saveCategoryPref()
    attach(itemsState)
  }

  override suspend fun PresentScope.present() {
    // The source is bound before countDownUpdate, which may attach it.
    bind(itemsState)
    countDownUpdate()
    // The first countdownUpdate always runs; later changes to the stored end time are followed
    // only when countdown is enabled.
    if (countDownEnabled) {
      eventPrefs.observeLong(CountDownEndKey, 0L)
        .consumeOnEach(Dispatchers.Main) { countDownUpdate() }
    }
    consumeEach { event ->
      when (event) {
        is ShowPictureAction       -> colorPicture(event.value)
        is RefreshCountDownAction  -> countDownUpdate()
        is RenderAction            -> action(event)
        // Reset repeats what resume does: it clears the category pref, then attaches the items.
        ResetAction                -> {
          saveCategoryPref()
          attach(itemsState)
        }
        Detach                     -> detach(itemsState)
        is SetCategoryCountAction  -> eventPrefs.putInt(CategoryCountKey(category.name), event.value)
        is SetCategoryNameAction   -> eventPrefs.putInt(CategoryNameKey(category.name), event.value)
      }
    }
  }
}
