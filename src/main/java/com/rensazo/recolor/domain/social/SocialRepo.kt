/*
 * Provides the post feed and activity notifications as DataSource streams that fail with AppError.
 * Activity loading takes a markAsRead flag, and markAsDisplayed runs asynchronously with a
 * millisecond cutoff.
 */
package com.rensazo.recolor.domain.social

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface SocialRepo {
    fun feed(): DataSource<AppError, Post>
    fun activity(markAsRead: Boolean): DataSource<AppError, GalleryNotification>
    fun markAsDisplayed(untilMillis: Long): Deferred<Either<AppError, Unit>>
}
