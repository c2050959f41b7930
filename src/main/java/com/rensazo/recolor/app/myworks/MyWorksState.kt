/*
 * Holds an immutable snapshot of the My Works state. The time gift, ad gift and token count each
 * start as Loading, and user has no default, so every instance must be given one. The
 * subscription-button, trial and offer flags default to false, and activeOffer defaults to null.
 */
package com.rensazo.recolor.app.myworks

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftResult
import unnamed.UpdateMark

data class MyWorksState(
        val timeGift: Lce<AppError, GiftResult> = Loading(),
        val adGift: Lce<AppError, Gift> = Loading(),
        val tokens: Lce<AppError, Long> = Loading(),
        val user: Lce<AppError, DetailedUser>,
        val showSubscriptionButton: Boolean = false,
        val hasUsedTrial: Boolean = false,
        val isActiveOfferOn: Boolean = false,
        val activeOffer: UpdateMark? = null
)
