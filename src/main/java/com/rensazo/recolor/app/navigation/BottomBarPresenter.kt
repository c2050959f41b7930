/*
 * Builds the bottom bar presenter from a BottomBarContext through a Reader. The presenter keeps
 * the selected tab as its state, and turns each tab it receives into a render and a navigation.
 */
package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.activity.NewsRepo
import com.rensazo.recolor.domain.social.SocialRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

fun getBottomBarPresenter(initialNav: BottomBarNav):
     Reader<BottomBarContext, Presenter<BottomBarNav, BottomBarState, BottomBarNav>> =
  reading {
    BottomBarPresenter(initialNav, newsRepo, socialRepo)
  }

/**
 * Keeps the selected tab: each selected tab becomes the state and a navigation to that tab.
 */
class BottomBarPresenter(
  initialNav: BottomBarNav,
  private val newsRepo: NewsRepo,
  private val socialRepo: SocialRepo
) : Presenter<BottomBarNav, BottomBarState, BottomBarNav>() {
  override var state: BottomBarState = BottomBarState(initialNav)

  override suspend fun start(w: IntentInput<BottomBarNav, BottomBarState, BottomBarNav>) = with(w) {
    // Renders and navigates to the initial tab before reading any intent, so the view and the
    // content start in step.
    render(state)
    navigate(state.selected)
    for (nav in this) {
      state = state.copy(selected = nav)
      render(state)
      navigate(nav)
    }
  }
}
