/*
 * Interfaces for recording and querying picture unlocks. They read an item's unlock method, store
 * a new one, count how many of a list were unlocked a given way, and check for a subscription.
 * Reads fail with ServiceDisconnectedError; the unlock write can fail with any Throwable.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.ServiceDisconnectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Pictures unlocked on this device (the unlock table) or by a subscription (UnlockRepoImpl).
 */
interface UnlockRepo {
  /**
   * How the item is unlocked, or null while it is locked.
   */
  fun get(name: String): DeferredEither<ServiceDisconnectedError, PictureUnlockMethod?>

  fun unlock(itemName: LibraryItemName, method: PictureUnlockMethod): DeferredEither<Throwable, Unit>

  /**
   * Counts only the names in nameList that are unlocked with method.
   */
  fun getUnlockedCount(nameList: List<LibraryItemName>, method: PictureUnlockMethod): DeferredEither<ServiceDisconnectedError, Int>

  fun hasSubscription(): DeferredEither<ServiceDisconnectedError, Boolean>
}

/**
 * Library item names of unlocked daily items, deferred and failing with any Throwable.
 */
interface UnlockMetricsRepo {
  fun unlockedDailyLibraryItems(): DeferredEither<Throwable, List<LibraryItemName>>
}
