package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.ActivityIntent
import unnamed.EffectEmitter
import unnamed.ForwardIntent
import unnamed.GalleryActivityInteractor
import unnamed.InitialLocation
import unnamed.PresenterIo
import unnamed.SelectTab
import unnamed.State
import unnamed.TabIntent

internal class ActivityPresenter(
  private val galleryActivityInteractor: GalleryActivityInteractor,
  val location: ActivityTab
) : Presenter<State, ActivityIntent>() {

  override var state: State = State()

  /**
   * Starts as the launch tab and changes only through TabIntent.
   */
  var currentTab: ActivityTab = location
    private set

  override suspend fun emitInitialLocation(emitter: EffectEmitter) {
    emitter(InitialLocation(location))
  }

  override suspend fun PresenterIo<State, ActivityIntent>.present() {
    // Only the initially shown tab is passed, so the interactor can treat it as seen; once the
    // user has switched away, null is passed instead.
    galleryActivityInteractor.badges(if (currentTab == location) location else null)
      .map { result ->
        // The tab that is being shown has no badge
        if (location == currentTab) {
          result[location] = false
        }
        modifyState { copy(badges = result) }
      }

    // Runs until the intent channel closes, handling one intent at a time in arrival order.
    consumeEach { intent ->
      when (intent) {
        is TabIntent -> {
          currentTab = intent.tab

          galleryActivityInteractor.badges(intent.tab)
            .map {
              // The newly selected tab is forced to false so its own badge is hidden while it is
              // shown.
              it[intent.tab] = false
              modifyState { copy(badges = it) }
            }

          // Emitted after the badge request is made, so the selection effect follows the state
          // change.
          emitEffect(SelectTab(intent.tab))
        }

        is ForwardIntent -> emitEffect(intent)
      }
    }
  }
}
