/*
 * Immutable search-screen snapshot: results as an Lce plus subscription, trial and offer flags,
 * and an optional update mark.
 */
package com.rensazo.recolor.app.home.search

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import unnamed.UpdateMark
import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent

data class SearchViewState(val searchResults: Lce<AppError, List<LibraryItem>>? = null,
                           val hasAnySubscription: Boolean = false,
                           val hasUsedTrial: Boolean = false,
                           val isActiveOfferOn: Boolean = false,
                           val offerPopupContent: OfferPopupContent? = null,
                           val timestamp: UpdateMark? = null) : LceProduct<AppError> {

  /**
   * Holds searchResults only when it is non-null, so the array is empty before any search; it is
   * built unsynchronized on first read.
   */
  override val states by lazy(LazyThreadSafetyMode.NONE) {
    listOfNotNull(
        searchResults
    ).toTypedArray()
  }
}
