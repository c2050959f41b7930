package com.rensazo.recolor.app.tutorial

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.library.resolvedList
import com.rensazo.recolor.domain.library.tutorialPicturesMeta
import com.rensazo.recolor.domain.model.itemName
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.ColoredPicturesRepo
import unnamed.Dismissed
import unnamed.LibraryRepo
import unnamed.Loading
import unnamed.Logger
import unnamed.OpenPicture
import unnamed.PictureSelected
import unnamed.Pipe
import unnamed.Show
import unnamed.Skip
import unnamed.TutorialIntent
import unnamed.TutorialSelectedEvent
import unnamed.TutorialSkippedEvent
import unnamed.itemsOf

internal class TutorialPresenter(
  private val libraryRepo: LibraryRepo,
  private val coloredPicturesRepo: ColoredPicturesRepo,
  private val logger: Logger,
  private val tutorialEnabled: Boolean
) : Presenter<TutorialIntent, Lce>() {
  private val tutorialState = state({
    libraryRepo.tutorialPicturesMeta().resolvedList(libraryRepo)
  }) { it }

  override var currentState: Lce = Loading()

  override suspend fun Pipe<TutorialIntent>.present() {
    // Renders the tutorial list once before any intent arrives.
    render(tutorialState)

    // Sends Dismissed when the tutorial was already seen and the flag is set
    DeferredEither.deferred {
      val seen = libraryRepo.isTutorialSeen().bind()
      // Dismissed is sent only when both the seen flag and tutorialEnabled are true; otherwise
      // nothing is sent and intents are still consumed below.
      just(Dismissed.takeIf { seen && tutorialEnabled }?.let { this@present.send(it) })
    }

    consumeEach {
      when (it) {
        Show -> render(tutorialState)
        // Dismissed is sent and the skip logged only if marking the tutorial seen succeeds.
        Skip -> libraryRepo.markTutorialSeen().map {
          logger.log(TutorialSkippedEvent)
          send(Dismissed)
        }
        is PictureSelected -> coloredPicturesRepo.getColoredPicture(it.name).map { (id) ->
          logger.log(
            TutorialSelectedEvent(
              it.name,
              currentState.itemsOf()?.data.orEmpty().indexOfFirst { meta -> meta.itemName == it.name } + 1
            )
          )
          // The result of marking the tutorial seen is neither bound nor awaited before the
          // picture is opened.
          libraryRepo.markTutorialSeen()
          send(OpenPicture(id, null))
        }
      }
    }
  }
}
