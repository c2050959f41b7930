package com.rensazo.recolor.app.tutorial

import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem

/**
 * The tutorial's presenter over the home context (for TutorialPresenterKt.java's TutorialDependencies); with
 * [tutorialEnabled] a tutorial already seen is left at once.
 */
fun createTutorialPresenter(homeContext: HomeContext, tutorialEnabled: Boolean): Presenter<TutorialIntent, Lce<AppError, List<LibraryItem>>, TutorialNav> =
  with(homeContext) { TutorialPresenter(libraryRepo, coloredPicturesRepo, logger, tutorialEnabled) }
