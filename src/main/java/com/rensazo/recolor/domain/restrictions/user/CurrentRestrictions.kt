/*
 * Adapts UserRestrictionsRepo to DeferredEither and gives Restrictions a default with every field
 * zero, plus two read names.
 */
package com.rensazo.recolor.domain.restrictions.user

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

// The restrictions as the notify-me dialog reads them (NotifyMeDialogPresenter): the current ones, a default when they
// can't be had, how many posts are left (count) and when the next one is allowed (duration, ms since the epoch).

/**
 * The user's current restrictions (restrictions()), for a DeferredEither comprehension to bind.
 */
fun UserRestrictionsRepo.current(): DeferredEither<AppError, Restrictions> = DeferredEither(restrictions())

/**
 * No limit known: no posts counted and no next time.
 */
fun Restrictions(): Restrictions = Restrictions(limit = 0, postsLeft = 0, nextAvailableTime = 0L)

/**
 * Counts posts left, not the limit: Restrictions(limit = 5, postsLeft = 2, ...) gives count 2.
 */
val Restrictions.count: Int get() = postsLeft

/**
 * A point in time, not a length, despite the name.
 */
val Restrictions.duration: Long get() = nextAvailableTime
