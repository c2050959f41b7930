/*
 * Unlocks subscription items in a category only when the count i is positive, then passes the list
 * and UnexpectedError to pair to build the DeferredEither.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.pair
import unnamed.LibraryItemInfo

internal fun LibraryRepoImpl.unlockSubscriptionOrDefault(
    list: List<LibraryItemMetaData<Any, LibraryItemInfo>>,
    category: String,
    i: Int
): DeferredEither<UnexpectedError, List<LibraryItemMetaData<Any, LibraryItemInfo>>> =
    pair(if (i > 0) {
        // For example, i = 2 passes 2 straight to unlockSubscriptionItemsFor.
        unlockSubscriptionItemsFor(list, category, i)
    } else {
        // When i is zero or negative, the input list comes back unchanged.
        list
    }, UnexpectedError)
