/*
 * Controller for one library category screen. The category is stored in its argument Bundle under
 * "CATEGORY", which the secondary constructor fills. The presenter is created from the
 * application's homeContext for that category, and the UI is built on the view binding. Navigation
 * values emitted by the presenter arrive in renderState and are dispatched to push and pop
 * helpers.
 */
package com.rensazo.recolor.app.home.category

import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.LibraryCategoryBinding
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.R
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.app.home.category.GoBack as NavigateBack
import com.rensazo.recolor.app.util.navigation.navigateBack
import unnamed.OpenAdUnlock
import unnamed.OpenEditor
import com.rensazo.recolor.app.util.arch.OpenPictureSheet
import com.rensazo.recolor.app.util.arch.OpenPremium
import com.rensazo.recolor.app.util.arch.PopToRoot
import kotlinx.coroutines.Job
import androidx.core.os.bundleOf
import com.rensazo.recolor.app.util.arch.popToRoot
import unnamed.viewBinding

class LibraryCategoryController(
    args: Bundle
) : ArchController<LibraryCategoryIntent, Lce<AppError, List<LibraryItem>>, Any>(R.layout.library_category, args) {

    /**
     * getSerializable yields null when the key is absent, and the cast to the non-null Category
     * then throws.
     */
    private val category: Category = args.getSerializable("CATEGORY") as Category

    private val binding by viewBinding(LibraryCategoryBinding::bind)

    constructor(category: Category) : this(
        args = bundleOf("CATEGORY" to category)
    )

    override fun presenterProvider(): Presenter<LibraryCategoryIntent, Lce<AppError, List<LibraryItem>>, Any> =
        with((applicationContext!! as RecolorApplication).homeContext) {
            create(
                category = category
            )
        }

    /**
     * Receives navigation values of type Any, the controller's third type argument. Any value that
     * matches no branch is ignored.
     */
    override fun renderState(nav: Any) {
        when (nav) {
            NavigateBack -> {
                // Navigates back (the presenter holds no back step of its own).
                navigateBack()
            }
            is OpenEditor -> pushEditor(nav.pictureId, nav.unlockMethod)
            is OpenPictureSheet -> pushPictureBottomSheet(nav.pictureId)
            is OpenPremium -> pushPremium(nav.unlockType)
            is OpenAdUnlock -> pushAdUnlockDialog(nav.pictureId, nav.rewarded)
            is PopToRoot -> popToRoot()
        }
    }

    val retainState: Boolean get() = true

    override fun createUi(view: View, uiJob: Job): LibraryCategoryUi {
        return LibraryCategoryUi(
            binding = binding,
            category = category
        )
    }

    /**
     * Only clears the UI when one exists, and does not consult isPop.
     */
    override fun goBack(isPop: Boolean) {
        ui?.clear()
    }
}
