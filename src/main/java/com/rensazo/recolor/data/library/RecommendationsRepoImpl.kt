/*
 * Builds recommendations by reading the user's latest colored items, sending them to the
 * recommendations service, and resolving the returned strings through the library repo, all within
 * one DeferredEither binding block.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.library.RecommendationsRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.model.withoutUnreleased
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither

import kotlinx.coroutines.Deferred

internal class RecommendationsRepoImpl(
    private val libraryRepo: LibraryRepo,
    private val userLibraryRepo: UserLibraryRepo,
    private val recommendationsService: RecommendationsRetrofitService
) : RecommendationsRepo {
    override fun recommendations(): Deferred<Either<AppError, List<LibraryItem>>> = DeferredEither.binding {
        val colored = userLibraryRepo.latestColoredItems().bind()
        // Empty entries are dropped before joining, so ["a", "", "b"] becomes "a,b", one path
        // segment.
        val ids = colored.filter { it.isNotEmpty() }
            .joinToString(",")
        // An empty response ends the block early with an empty list, and the library lookup is
        // skipped.
        val recommended = recommendationsService.recommendations(ids).component1()
            .takeUnless { it.isEmpty() }
            ?: return@binding emptyList()

        // If the lookup returns null, the result is an empty list; otherwise, found items pass
        // through withoutUnreleased.
        libraryRepo[recommended]?.bind()
            ?.withoutUnreleased() ?: emptyList<LibraryItem>()
    }
}
