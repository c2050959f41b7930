/*
 * Gives access to the picture library. Single lookups and updates return a Deferred of Either,
 * while the browsable lists (dailies, trending, recommended, search and category) come as
 * DataSource streams of LibraryItem with AppError as the error type. Categories alone come as a
 * Deferred Or instead of an Either. The tutorial flag is read and set here, beside the tutorial
 * pictures.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.Deferred

interface LibraryRepo {
  fun update(data: List<LibraryItem>): Deferred<Either<AppError, List<LibraryItem>>>

  /**
   * Looks up one item by name and returns its detailed form, unlike the list lookup below.
   */
  fun get(name: String): Deferred<Either<AppError, DetailedLibraryItem>>

  fun get(names: List<String>): Deferred<Either<AppError, List<LibraryItem>>>

  fun dailies(): DataSource<AppError, LibraryItem>

  fun trending(): DataSource<AppError, LibraryItem>

  fun recommended(): DataSource<AppError, LibraryItem>

  fun search(query: String): DataSource<AppError, LibraryItem>

  fun category(name: String, action: String): DataSource<AppError, LibraryItem>

  fun categories(): Deferred<Or<AppError, List<Category>>>

  fun isTutorialDone(): Deferred<Either<AppError, Boolean>>

  /**
   * Takes no argument, so it can only mark the tutorial done; this interface offers no way to
   * reset it.
   */
  fun setTutorialDone(): Deferred<Either<AppError, Unit>>

  fun tutorialPictures(): Deferred<Either<AppError, List<LibraryItem>>>

  /** Stores an imported item (a scan) made at [timestampMillis], with its thumbnail and resources in the scan folder. */
  fun importItem(
    name: String,
    timestampMillis: Long,
    thumbnail: LibraryPath.Imported,
    resources: LibraryItemResourcesData<LibraryPath.Imported>
  ): Deferred<Either<AppError, Unit>>
}
