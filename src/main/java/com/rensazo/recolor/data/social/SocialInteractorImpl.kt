/*
 * Sends like/unlike and follow/unfollow requests for the signed-in user. Each method turns the
 * token Either from AuthInteractor into a DeferredEither, then flatMaps it into the matching
 * SocialRetrofitService call. The service is therefore only called with a resolved token, and a
 * token failure comes back as the AppError.
 */
package com.rensazo.recolor.data.social

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.social.SocialInteractor
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither

internal class SocialInteractorImpl(
        private val socialService: SocialRetrofitService,
        private val authInteractor: AuthInteractor
) : SocialInteractor {
    /**
     * The like flag picks the direction: true likes the post and false removes the like. Both
     * calls identify the post by its authorId together with its id.
     */
    override fun like(like: Boolean, post: Post): DeferredEither<AppError, Unit> {
        val tokenAsync = authInteractor.extractToken().fromEither()

        return tokenAsync.flatMap { token ->
            when {
                like -> socialService.like(token = token, authorId = post.authorId, postId = post.id)
                else -> socialService.unLike(token = token, authorId = post.authorId, postId = post.id)
            }
        }
    }

    /**
     * The follow flag picks the direction: true follows user.id and false unfollows it. The token
     * is extracted again on every call.
     */
    override fun follow(follow: Boolean, user: User): DeferredEither<AppError, Unit> {
        val tokenAsync = authInteractor.extractToken().fromEither()

        return tokenAsync.flatMap { token ->
            when {
                follow -> socialService.follow(token = token, userId = user.id)
                else -> socialService.unFollow(token = token, userId = user.id)
            }
        }
    }
}
