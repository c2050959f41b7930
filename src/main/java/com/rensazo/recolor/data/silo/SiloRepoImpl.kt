package com.rensazo.recolor.data.silo

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.domain.silo.SiloRepo
import com.rensazo.recolor.domain.util.functional.either.getOrDefault
import com.rensazo.recolor.domain.util.paging.Paginated
import com.rensazo.recolor.domain.util.paging.paginate

/**
 * Builds paged feeds from the silo service; each page request asks the auth interactor for a token
 * afresh, so a sign-in mid-scroll applies to later pages.
 */
internal class SiloRepoImpl(
        private val siloService: SiloService,
        private val authInteractor: AuthInteractor
) : SiloRepo {
    // A missing token is passed on as null rather than failing the page request.
    override fun posts(silo: Silo, option: SiloOption): Paginated<Post> = when (option) {
        SiloOption.RECENT -> paginate { p ->
            siloService
                .recentPosts(token = authInteractor.extractToken().getOrDefault(null), siloName = silo.apiName, pageId = p)
        }
        // Only recolor silos send a token for most-liked posts; the other most-liked request is
        // made without one.
        SiloOption.MOST_LIKED -> when {
            silo.isRecolor -> paginate { p ->
                siloService
                    .mostLikedRecolorPosts(token = authInteractor.extractToken().getOrDefault(null), siloName = silo.apiName, pageId = p)
            }
            else -> paginate { p ->
                siloService
                    .mostLikedPosts(siloName = silo.apiName, pageId = p)
            }
        }
    }

    /**
     * Trending users, like recent posts, fall back to a null token when none can be extracted.
     */
    override fun trendingUsers(silo: Silo): Paginated<MinimalUser> =
        paginate { p ->
            siloService
                .trendingUsers(token = authInteractor.extractToken().getOrDefault(null), siloName = silo.apiName, pageId = p)
        }
}
