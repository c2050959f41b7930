/*
 * Sets the like state of a post or the follow state of a user to the given Boolean, completing
 * asynchronously with AppError or Unit.
 */
package com.rensazo.recolor.domain.social

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface SocialInteractor {
    fun like(like: Boolean, post: Post): Deferred<Either<AppError, Unit>>
    fun follow(follow: Boolean, user: User): Deferred<Either<AppError, Unit>>
}
