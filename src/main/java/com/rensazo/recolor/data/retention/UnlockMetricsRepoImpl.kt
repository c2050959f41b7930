/*
 * Lists the names of library items whose stored unlock method is AD_DAILY. It reads the
 * picture-unlock queries and maps each row to its item name inside a deferred either that carries
 * any Throwable.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.data.PictureUnlockEntityQueries
import com.rensazo.recolor.data.data.db.asList
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map

private class UnlockMetricsRepoImpl(private val db: PictureUnlockEntityQueries) : UnlockMetricsRepo {
  override fun unlockedDailyLibraryItems(): DeferredEither<Throwable, List<LibraryItemName>> =
    db.picturesUnlockedWith(PictureUnlockMethod.AD_DAILY).asList().map { it.map { it.itemName } }
}
