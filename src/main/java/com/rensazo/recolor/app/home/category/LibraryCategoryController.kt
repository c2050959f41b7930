package com.rensazo.recolor.app.home.category

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.LibraryCategoryBinding
import com.rensazo.recolor.domain.model.Category
import unnamed.CachePolicy
import unnamed.NavOptions
import unnamed.NavigateBack
import unnamed.Navigation
import unnamed.OpenAdUnlock
import unnamed.OpenEditor
import unnamed.OpenPictureSheet
import unnamed.OpenPremium
import unnamed.PopToRoot
import unnamed.UiJob
import unnamed.bundleOf
import unnamed.viewBinding

/**
 * Screen for a single library category; the category travels in the args bundle under "CATEGORY".
 */
class LibraryCategoryController(
    args: Bundle
) : ArchController(CachePolicy.NotCacheable, args) {

    /**
     * Throws if the bundle lacks a Category under "CATEGORY"; the secondary constructor always
     * puts one there.
     */
    private val category: Category = args.getSerializable("CATEGORY") as Category

    private val binding by viewBinding(LibraryCategoryBinding::bind)

    constructor(category: Category) : this(
        args = bundleOf("CATEGORY" to category)
    )

    override fun createPresenter(): Presenter<LibraryCategoryUi> =
        with((activityContext!! as RecolorApplication).homeContext) {
            create(
                category = category
            )
        }

    override fun handleNavigation(nav: Navigation) {
        when (nav) {
            NavigateBack -> {
                // Navigates with default options before notifying the presenter of the back step.
                navigate(NavOptions())

                presenter.back(this)
            }
            is OpenEditor -> pushEditor(nav.pictureId, nav.unlockMethod)
            is OpenPictureSheet -> pushPictureBottomSheet(nav.pictureId)
            is OpenPremium -> pushPremium(nav.unlockType)
            is OpenAdUnlock -> pushAdUnlockDialog(nav.pictureId, nav.rewarded)
            is PopToRoot -> popToRoot()
        }
    }

    override val retainState: Boolean get() = true

    override fun createUi(view: View, uiJob: UiJob): LibraryCategoryUi {
        return LibraryCategoryUi(
            binding = binding,
            category = category
        )
    }

    /**
     * Only releases the current UI, if any; the back stack is left to the caller.
     */
    override fun goBack(isPop: Boolean) {
        ui?.release()
    }
}
