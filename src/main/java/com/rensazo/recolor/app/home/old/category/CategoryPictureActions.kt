package com.rensazo.recolor.app.home.old.category

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import unnamed.OpenAdUnlockNav
import unnamed.OpenEditorNav
import unnamed.OpenPremiumNav

// The presenter's names for where a tapped picture leads (OldHomeCategoryPresenter.colorPicture, one per branch of
// LibraryItem.toColorPictureAction), as the navs the controller pushes.

/** An unlocked picture opens in the editor. */
fun OpenPictureAction(name: String, unlockMethod: PictureUnlockMethod?) = OpenEditorNav(name, unlockMethod)

/** A locked premium picture opens the premium screen. */
fun OpenPremium(type: PremiumUnlockType) = OpenPremiumNav(type)

/** A locked picture that an ad unlocks offers its unlock dialog. */
fun OpenNamedPictureAction(name: String, rewarded: Boolean) = OpenAdUnlockNav(name, rewarded)

/** A picture coloured before opens in the editor, which continues its last colouring (the model carries no sheet id). */
fun OpenColoredPictureAction(picture: ColoredPicture) = OpenEditorNav(picture.itemName, null)
