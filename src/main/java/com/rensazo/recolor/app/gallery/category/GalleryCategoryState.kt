/*
 * Category screen state: optional selected post, the post list as an Lce, and a sign-in flag.
 */
package com.rensazo.recolor.app.gallery.category

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post

data class GalleryCategoryState(
    val item: Post?,
    val items: Lce<AppError, List<Post>>,
    val isUserSignedIn: Boolean = false
) : LceProduct<AppError> {
    /**
     * Only items feeds the combined states; item and the sign-in flag never do.
     */
    override val states: Array<out Lce<AppError, *>>
        get() = items.states
}
