/*
 * AppError subclasses compare by their index in one fixed list, so sorting puts the errors listed
 * earlier first.
 */
package com.rensazo.recolor.domain.model

sealed class AppError : Comparable<AppError> {
    override fun compareTo(other: AppError): Int {
        // getValue throws NoSuchElementException for any error missing from ORDERING, so each new
        // subclass must be added there.
        val myOrder = ORDERING.getValue(this)
        val otherOrder = ORDERING.getValue(other)
        return myOrder.compareTo(otherOrder)
    }
}

/**
 * The list index is the rank, so UserNotFoundError is 0 and ServiceDisconnectedError is 13.
 */
private val ORDERING: Map<AppError, Int> = listOf(
    UserNotFoundError,
    PictureNotFoundError,
    NotFoundError,
    GiftNotAvailable,
    AdLimitExceeded,
    AdsUnavailableError,
    DailyLimitExceededError,
    BlockedError,
    UnauthorizedError,
    LoginError,
    UnexpectedError,
    OutdatedDataError,
    NoInternetConnectionError,
    ServiceDisconnectedError,
).mapIndexed { idx, appError -> appError to idx }.toMap()
