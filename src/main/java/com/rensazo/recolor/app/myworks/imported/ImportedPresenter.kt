package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.gallery.resolvePublishedMeta
import com.rensazo.recolor.domain.util.coroutines.consumeEach
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import unnamed.ImportEvent
import unnamed.ImportNavigationInteractor
import unnamed.ImportedState
import unnamed.ImportedView
import unnamed.InitialLce
import unnamed.NavigationEvent
import unnamed.OpenLocal
import unnamed.OpenRemote
import unnamed.RemoteConfigRepo

/**
 * Presents the imported-pictures tab: the published gallery of imported pictures, whether import
 * is allowed, and navigation to import, remote or local views.
 */
class ImportedPresenter(
  coloredPicturesRepo: ColoredPicturesRepo,
  remoteConfigRepo: RemoteConfigRepo,
    val importNavigationInteractor: ImportNavigationInteractor
) : Presenter<ImportedView, ImportedState>() {
  override var state = ImportedState(
      publishedGallery = InitialLce(),
      importAllowed = remoteConfigRepo.config().isImportAllowed()
  )
    protected set

  /**
   * Builds the gallery source once per presenter, so OpenRemote and OpenLocal reuse the same
   * importedState rather than querying the repo again.
   */
  private val importedState = state(
      coloredPicturesRepo
          .importedPictures()
          .resolvePublishedMeta(coloredPicturesRepo)
  ) { copy(publishedGallery = it) }

  override suspend fun ImportedView.present() {
    // The remote view opens first, so it is the default before any event arrives.
    openRemote(importedState)

    // Resolves whether importing is allowed and pushes it into the rendered state.
    DeferredEither.binding {
      val importAllowed = importNavigationInteractor.isImportAllowed().bind()
      modifyState { it.copy(importAllowed = importAllowed).also { render(it) } }
      pure(Unit)
    }

    // Events are handled one at a time in arrival order.
    consumeEach {
      when (it) {
        is ImportEvent -> importNavigationInteractor.startImport()
            .map { navigate(it) }
        OpenRemote -> openRemote(importedState)
        OpenLocal -> openLocal(importedState)
        is NavigationEvent -> navigate(it)
      }
    }
  }
}
