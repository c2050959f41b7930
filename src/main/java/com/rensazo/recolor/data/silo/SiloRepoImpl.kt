/*
 * Builds paged data sources for a silo's posts and trending users. Each one is a KeyedDataSource
 * on the Unconfined dispatcher whose loader passes its String cursor to SiloRetrofitService as
 * next. The auth token is read from AuthInteractor inside the loader, so every page request uses
 * the token current at that moment.
 */
package com.rensazo.recolor.data.silo

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.domain.silo.SiloRepo
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.Dispatchers.Unconfined

internal class SiloRepoImpl(
        private val siloService: SiloRetrofitService,
        private val authInteractor: AuthInteractor
) : SiloRepo {
    // A missing token is passed on as null rather than failing the page request.
    override fun posts(silo: Silo, option: SiloOption): ReusableDataSource<AppError, Post> = when (option) {
        // Recent posts send the signed-in user's token when there is one, and forward the cursor p
        // unchanged.
        SiloOption.RECENT -> KeyedDataSource<String, AppError, Post>(Unconfined) { p: String? ->
            siloService
                .siloPostsRecent(token = authInteractor.extractToken().or(null), silo = silo.apiName, next = p)
        }
        SiloOption.MOST_LIKED -> when {
            // Most-liked posts send the token only when isRecolor() is true for the silo. Every
            // other silo asks for trending posts with a null token, even when the user is signed
            // in.
            silo.isRecolor() -> KeyedDataSource<String, AppError, Post>(Unconfined) { p: String? ->
                siloService
                    .siloPostsTrending(token = authInteractor.extractToken().or(null), silo = silo.apiName, next = p)
            }
            else -> KeyedDataSource<String, AppError, Post>(Unconfined) { p: String? ->
                siloService
                    .siloPostsTrending(token = null, silo = silo.apiName, next = p)
            }
        }
    }

    /**
     * Trending users follow the same cursor paging, and they send the token whenever one can be
     * extracted.
     */
    override fun trendingUsers(silo: Silo): ReusableDataSource<AppError, MinimalUser> =
        KeyedDataSource<String, AppError, MinimalUser>(Unconfined) { p: String? ->
            siloService
                .siloTrendingUsers(token = authInteractor.extractToken().or(null), silo = silo.apiName, next = p)
        }
}
