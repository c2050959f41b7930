/*
 * Builds ImageBinder instances that turn domain items into an ImageState for thumbnails.
 * coloredPictureBinder handles a user's colored picture: it always marks it as publishing and
 * reports it complete once a published id exists. libraryItemBinder picks one badge status from a
 * priority chain of unlock method, newness and ad-lock state, then sets the thumbnail source, blur
 * and inversion. Both pass the caller's decorations on unchanged through the vararg spread.
 */
@file:JvmName("LibraryItemBinderKt")

package com.rensazo.recolor.app.home.categories

import com.rensazo.recolor.app.util.view.images.ImageBinder
import com.rensazo.recolor.app.util.view.images.ImageStatus
import com.rensazo.recolor.domain.model.ColoredPicturePublishMeta
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import com.rensazo.recolor.domain.model.canBeAdUnlocked
import com.rensazo.recolor.domain.model.getLongId
import com.rensazo.recolor.domain.model.hasLocalColoredPicture
import com.rensazo.recolor.domain.model.isColoringAllowed
import com.rensazo.recolor.domain.model.isNew
import com.rensazo.recolor.domain.model.isNewlyPublished
import com.rensazo.recolor.domain.model.isUnlocked
import unnamed.ImageDecoration
import unnamed.ImageState
import unnamed.ThumbnailPath

/**
 * Keys each image by the picture id and never inverts colors, whatever the picture's state.
 */
fun coloredPictureBinder(
    vararg decorations: ImageDecoration
): ImageBinder<ColoredPicturePublishMeta, ThumbnailPath> {
    return ImageBinder<ColoredPicturePublishMeta, ThumbnailPath>(
        id = {
            it.picture.id
        },
        state = {
            ImageState(
                source = it.picture.thumbnailPath.value,
                publishing = true,
                complete = it.publishedId != null,
                inverteColors = false
            )
        },
        decorations = *decorations
    )
}

/**
 * The thumbnail source is the last colored picture's path when there is one, otherwise the item's
 * own path. Blur is set only when coloring is not allowed and ad unlock is not possible. The
 * publishing flag follows whether a local colored picture exists.
 */
fun libraryItemBinder(
    isFreeCategory: Boolean = false,
    constraint: ImageConstraint = ImageConstraint.WIDTH,
    vararg decorations: ImageDecoration
): ImageBinder<LibraryItemMetaData<ThumbnailPath, ThumbnailPath>, ThumbnailPath> {
    return ImageBinder(
        constraint = constraint,
        decorations = *decorations,
        id = {
            it.item.getLongId()
        },
        state = { meta ->
            val badgeForPicture = when {
                // The first matching branch wins, so these two checks suppress every later badge.
                // For example, a new, ad-unlockable picture that is already colored locally shows
                // NO_BADGE.
                meta.hasLocalColoredPicture -> ImageStatus.NO_BADGE
                meta.unlockMethod == PictureUnlockMethod.ON_BOARDING -> ImageStatus.NO_BADGE
                meta.unlockMethod == PictureUnlockMethod.FIREBASE_UNLOCKED -> ImageStatus.FREE
                // A newly published item in a free category shows NEW. In any other category, only
                // the SUBSCRIPTION unlock method shows NEW, and every other method falls through
                // to DAILY_ADS.
                meta.item.isNewlyPublished -> {
                    if (isFreeCategory) {
                        ImageStatus.NEW
                    } else {
                        when (meta.unlockMethod) {
                            PictureUnlockMethod.SUBSCRIPTION -> ImageStatus.NEW
                            else -> ImageStatus.DAILY_ADS
                        }
                    }
                }
                // This branch must come before the plain isNew check. Otherwise a new picture that
                // is still locked behind ads would show NEW instead of DAILY_ADS.
                meta.item.isNew && meta.item.canBeAdUnlocked && !meta.isUnlocked -> {
                    ImageStatus.DAILY_ADS
                }
                meta.item.isNew -> ImageStatus.NEW
                // Reached only for items that are not new. An ad-unlockable item that is still
                // locked shows ADS_LOCKED.
                meta.item.canBeAdUnlocked && !meta.isUnlocked -> ImageStatus.ADS_LOCKED
                meta.unlockMethod == PictureUnlockMethod.REWARDED_AD_TARGETED -> ImageStatus.ADS_LOCKED
                else -> ImageStatus.NO_BADGE
            }

            ImageState(
                source = (meta.lastColoredPicture?.thumbnailPath ?: meta.item.thumbnailPath).value,
                blur = !meta.isColoringAllowed && !meta.canBeAdUnlocked,
                status = badgeForPicture,
                publishing = meta.hasLocalColoredPicture,
                publishDateMillis = meta.item.publishDateMillis,
                inverteColors = meta.thumbnailInversion
            )
        }
    )
}
