/*
 * Chooses, from a Boolean flag, how a page of library item data becomes a page of item metadata.
 * The page always goes through repo.transformFor first. Only when the flag is true is that
 * deferred result handed, with name, to repo.updateAdsExemptionFor; otherwise it is returned as it
 * is.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.FileName
import unnamed.Page

internal class AdsExemptionBranch(
    private val repo: LibraryRepoImpl,
    private val it: Page<Int, LibraryItemData<out LibraryPath>>,
    private val name: String
) :
    (Boolean) -> DeferredEither<AppError, Page<Int, LibraryItemMetaData<LibraryPath, FileName>>> {
  override fun invoke(hasAdsExemption: Boolean): DeferredEither<AppError, Page<Int, LibraryItemMetaData<LibraryPath, FileName>>> {
    return if (hasAdsExemption) {
      repo.updateAdsExemptionFor(
          repo.transformFor(it),
          name
      )
    } else {
      repo.transformFor(it)
    }
  }
}
