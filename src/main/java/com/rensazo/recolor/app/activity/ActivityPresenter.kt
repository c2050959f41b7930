/*
 * Runs the Activity tab root. Attaching navigates to the initial location. Starting loads badge
 * flags from the interactor and renders them, then handles intents until the input channel closes.
 * A tab intent records the tab, reloads badges with that tab cleared and emits SelectTab. A
 * forwarded intent has its nav event passed through unchanged. Every state change goes through
 * modifyState, which renders before storing.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.ActivityIntent
import unnamed.ForwardIntent
import unnamed.GalleryActivityInteractor
import unnamed.InitialLocation
import unnamed.NavEvent
import unnamed.SelectTab
import unnamed.State
import unnamed.TabIntent
import unnamed.createGalleryActivityInteractor

private typealias EffectEmitter = Input<State, NavEvent>
private typealias PresenterIo<S, I> = IntentInput<I, S, NavEvent>

/**
 * Builds the Activity tab root's presenter, opening on [location].
 */
fun createActivityPresenter(context: ActivityContext, location: ActivityTab): Presenter<ActivityIntent, State, NavEvent> =
  ActivityPresenter(createGalleryActivityInteractor(context.newsRepo, context.socialRepo), location)

internal class ActivityPresenter(
  private val galleryActivityInteractor: GalleryActivityInteractor,
  val location: ActivityTab
) : Presenter<ActivityIntent, State, NavEvent>() {

  override var state: State = State()

  // Starts equal to location and survives restarts of start, so a later start sees the last tab
  // the user chose.
  var currentTab: ActivityTab = location
    private set

  override suspend fun doAttach(emitter: EffectEmitter) {
    emitter.navigate(InitialLocation(location))
  }

  override suspend fun start(io: PresenterIo<State, ActivityIntent>) = with(io) {
    // After the user has switched tabs, currentTab differs from location, so null is passed and
    // location's badge stays as loaded.
    galleryActivityInteractor.badges(if (currentTab == location) location else null)
      .map { result ->
        // The tab that is being shown has no badge
        if (location == currentTab) {
          result[location] = false
        }
        modifyState { copy(badges = result) }
      }

    consumeEach { intent ->
      when (intent) {
        is TabIntent -> {
          // Set before the badge reload so a later start compares against this tab rather than the
          // initial one.
          currentTab = intent.tab

          galleryActivityInteractor.badges(intent.tab)
            .map {
              it[intent.tab] = false
              modifyState { copy(badges = it) }
            }

          emitEffect(SelectTab(intent.tab))
        }

        is ForwardIntent -> emitEffect(intent)
      }
    }
  }

  private fun PresenterIo<State, ActivityIntent>.modifyState(f: State.() -> State) {
    // The new state is rendered first, then stored.
    state = state.f().also { render(it) }
  }

  private fun PresenterIo<State, ActivityIntent>.emitEffect(nav: NavEvent) = navigate(nav)

  private fun PresenterIo<State, ActivityIntent>.emitEffect(intent: ForwardIntent) = navigate(intent.nav)
}
