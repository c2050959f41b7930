package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.flatMap
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import kotlinx.coroutines.Deferred
import com.rensazo.recolor.domain.util.functional.either.Either

/** Each page of these items resolved against [libraryRepo] (their unlock state and last coloured picture). */
fun DataSource<AppError, LibraryItem>.resolveWith(libraryRepo: LibraryRepo): DataSource<AppError, LibraryItem> =
  flatMap(libraryRepo::update)

/** The shown items' unlock state and last coloured picture brought up to date. */
fun LibraryRepo.updateMeta(data: List<LibraryItem>): Deferred<Either<AppError, List<LibraryItem>>> = update(data)
