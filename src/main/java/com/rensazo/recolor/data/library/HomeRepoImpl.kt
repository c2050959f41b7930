/*
 * Builds the home screen's category list. It first makes a "Continue coloring" category from the
 * unpublished pictures and reads the latest and all-time colored categories. It then posts those
 * lists to the home endpoint and turns each returned descriptor of a library type into a fetch
 * from the matching repo. The fetches run in parallel and are folded into one Or, with the
 * continue category appended last.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.model.HomeInput
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import com.rensazo.recolor.domain.library.HomeRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.library.RecommendationsRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.model.ColoredCategory
import com.rensazo.recolor.domain.model.HomeCategory
import com.rensazo.recolor.domain.model.LibraryCategory
import com.rensazo.recolor.domain.model.LibraryCategoryType
import com.rensazo.recolor.domain.model.RecentlyAdded
import com.rensazo.recolor.domain.model.Recommendations
import com.rensazo.recolor.domain.model.Trending
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.coroutines.parallelMap
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.collapse
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.domain.util.functional.trans.DeferredOr
import com.rensazo.recolor.domain.util.functional.trans.flatMapFirst
import com.rensazo.recolor.domain.util.functional.trans.toOr

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Title of the category of unpublished pictures, which ends every successful home result and is
 * the only category in the failure fallback.
 */
private const val CONTINUE_COLORING_TITLE = "Continue coloring"

/**
 * Creates the home Retrofit service from the library API client and passes the other repos from
 * the context unchanged.
 */
fun getHomeRepo(): Reader<HomeRepoContext, HomeRepo> = reading {
    HomeRepoImpl(
        recommendationsRepo,
        coloredPicturesRepo,
        libraryRepo,
        apiContext.libraryApi.create(HomeRetrofitService::class.java),
        userLibraryRepo
    )
}

internal class HomeRepoImpl(
    private val recommendationsRepo: RecommendationsRepo,
    private val coloredPicturesRepo: ColoredPicturesRepo,
    private val libraryRepo: LibraryRepo,
    private val homeService: HomeRetrofitService,
    private val userLibraryRepo: UserLibraryRepo
) : HomeRepo {

    /**
     * The continue category and the colored-category lists are bound in the outer block, so they
     * are resolved before the home request is sent. Only a failure in the inner block gets the
     * fallback below.
     */
    override fun home(): Deferred<Or<AppError, List<HomeCategory<*>>>> = DeferredOr.binding {
        val continueCategory = ColoredCategory(
            CONTINUE_COLORING_TITLE,
            bind(coloredPicturesRepo.unpublishedPictures().next.toOr())
        )

        val latestColored = bind(userLibraryRepo.latestColoredCategories().toOr())
        val allTimeColored = bind(userLibraryRepo.allTimeColoredCategories().toOr())
        // The two colored-category lists become the POST body of the home request.
        val homeInput = HomeInput(latestColored, allTimeColored)

        DeferredOr.binding {
            // For example, three descriptors where one has a non-library type give two fetches.
            // The skipped one's null is dropped by filterNotNull before collapse. If both fetches
            // succeed, the result is those two categories plus the continue category. If either
            // fails, the first collected error is kept.
            bind(homeService.home(homeInput).toOr())
                .parallelMap { info ->
                    // Categories that are not library categories are skipped
                    (info.type as? LibraryCategoryType)?.let { type ->
                        when (type) {
                            RecentlyAdded -> libraryRepo.dailies().next
                            Recommendations -> recommendationsRepo.recommendations()
                            Trending -> libraryRepo.trending()
                            is Category -> libraryRepo.category(type.category).next
                        }.toOr().await().map { items -> LibraryCategory(info.title, items, type) }
                    }
                }
                .map { ors ->
                    ors.filterNotNull().collapse()
                        .mapFirst { errors -> errors.first() }
                        .map { categories -> categories + continueCategory }
                }
        }.flatMapFirst { e ->
            // On failure the continue-coloring category is still shown alongside the error
            CompletableDeferred(Both(e, listOf(continueCategory)))
        }
    }
}
