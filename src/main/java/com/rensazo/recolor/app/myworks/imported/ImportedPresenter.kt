/*
 * Drives the imported-pictures screen: it builds the starting state from remote config, binds the
 * repo's imported pictures, with published metadata resolved, into the gallery part of that state,
 * and reacts to user intents. On start it first opens the remote gallery, then asks the interactor
 * whether import is allowed and renders that answer. After that it loops over incoming intents
 * until their channel ends. Import intents go through the interactor, which yields the navigation
 * to follow, while open, refresh and paging intents all act on the same shared gallery state.
 */
package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.gallery.resolvePublishedMeta
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.app.myworks.imported.ImportEvent
import unnamed.ImportNavigationInteractor
import unnamed.ImportedState
import unnamed.ImportedView
import unnamed.InitialLce
import com.rensazo.recolor.app.myworks.imported.ImportedNav as NavigationEvent
import com.rensazo.recolor.app.myworks.imported.OpenLocal
import com.rensazo.recolor.app.myworks.imported.OpenRemote
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

class ImportedPresenter(
  coloredPicturesRepo: ColoredPicturesRepo,
  remoteConfigRepo: RemoteConfigRepo,
    val importNavigationInteractor: ImportNavigationInteractor
) : Presenter<ImportedIntent, ImportedState, NavigationEvent>() {
  /**
   * importAllowed starts from the remote config flag and is replaced once the interactor answers
   * in present.
   */
  override var state = ImportedState(
      publishedGallery = InitialLce(),
      importAllowed = !remoteConfigRepo.config().importPictureDisabled
  )

  private val importedState = state(
      coloredPicturesRepo
          .importedPictures()
          .resolvePublishedMeta(coloredPicturesRepo)
  ) { copy(publishedGallery = it) }

  override suspend fun start(w: IntentInput<ImportedIntent, ImportedState, NavigationEvent>) = w.present()

  private fun modifyState(f: (ImportedState) -> ImportedState) {
    // trySend does not suspend, so reducers can be queued from plain non-suspending lambdas.
    stateActor.trySend(f)
  }

  private suspend fun ImportedView.present() {
    openRemote(importedState)

    // Resolves whether importing is allowed and pushes it into the rendered state.
    DeferredEither {
      // A failed bind ends the block here, so importAllowed keeps its remote config value.
      val importAllowed = importNavigationInteractor.isImportAllowed().bind()
      // Rendering inside the reducer shows the view the exact state that was stored.
      modifyState { it.copy(importAllowed = importAllowed).also { render(it) } }
      pure(Unit)
    }

    // This suspends present for as long as intents keep arriving, so every setup step must come
    // before it.
    consumeEach {
      when (it) {
        is ImportEvent -> importNavigationInteractor.startImport()
            .map { navigate(it) }
        OpenRemote -> openRemote(importedState)
        OpenLocal -> openLocal(importedState)
        is NavigationEvent -> navigate(it)
        // A pull to refresh reloads the pictures; the end of the grid pages on.
        Refresh -> openRemote(importedState)
        LoadMore -> importedState.loadMore()
      }
    }
  }
}
