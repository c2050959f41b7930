/*
 * Alias for ArchUi that takes library category intents as input and uses an Lce of AppError or a
 * LibraryItem list as its model.
 */
package com.rensazo.recolor.app.home.category

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.ArchUi as BaseMvpView
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem

typealias LibraryCategoryView = BaseMvpView<LibraryCategoryIntent, Lce<AppError, List<LibraryItem>>>
