package com.rensazo.recolor.app.home.category

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.library.resolveWith
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.LibraryItem

/**
 * A category page's presenter: the category's pictures by its URL (a category without one is the dailies), resolved
 * against the library, its visits counted in the app's event prefs.
 */
fun HomeContext.create(category: Category): Presenter<LibraryCategoryIntent, Lce<AppError, List<LibraryItem>>, Any> =
  LibraryCategoryPresenter(
    (category.url?.let { libraryRepo.category(category.name, it) } ?: libraryRepo.dailies()).resolveWith(libraryRepo),
    libraryRepo,
    (RecolorApplication.getContext() as RecolorApplication).eventPrefs,
    category
  )
