package com.rensazo.recolor.app.tutorial

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.TutorialSelected as TutorialSelectedEvent
import com.rensazo.recolor.domain.analytics.TutorialSkipped as TutorialSkippedEvent

internal class TutorialPresenter(
  private val libraryRepo: LibraryRepo,
  private val coloredPicturesRepo: ColoredPicturesRepo,
  private val logger: EventLogger<Event>,
  private val tutorialEnabled: Boolean
) : Presenter<TutorialIntent, Lce<AppError, List<LibraryItem>>, TutorialNav>() {
  private val tutorialState = state({
    libraryRepo.tutorialPictures()
  }) { it }

  override var state: Lce<AppError, List<LibraryItem>> = Loading()

  override suspend fun start(view: IntentInput<TutorialIntent, Lce<AppError, List<LibraryItem>>, TutorialNav>) = with(view) {
    // Renders the tutorial list once before any intent arrives.
    tutorialState.refresh()

    // Leaves the tutorial when it was already seen and the flag is set
    val seen = (libraryRepo.isTutorialDone().await() as? Right)?.value == true
    // SkipTutorial is sent only when both the seen flag and tutorialEnabled are true; otherwise
    // nothing is sent and intents are still consumed below.
    if (seen && tutorialEnabled) navigate(SkipTutorial)

    consumeEach {
      when (it) {
        Refresh -> tutorialState.refresh()
        // The tutorial is left and the skip logged only if marking the tutorial seen succeeds.
        SkipTutorial -> if (libraryRepo.setTutorialDone().await() is Right) {
          logger.log(TutorialSkippedEvent)
          navigate(SkipTutorial)
        }
        is ColorPicture -> coloredPicturesRepo.getColoredPicture(it.itemName).map { (id) ->
          logger.log(
            TutorialSelectedEvent(
              it.itemName,
              state.content()?.content.orEmpty().indexOfFirst { item -> item.name == it.itemName } + 1
            )
          )
          // The result of marking the tutorial seen is neither bound nor awaited before the
          // picture is opened.
          libraryRepo.setTutorialDone()
          navigate(OpenPicture(id, null))
        }
        AskForSimpleGdprConsent -> navigate(AskForSimpleGdprConsent)
        is OpenPicture -> navigate(it)
      }
    }
  }
}
