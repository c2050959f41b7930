/*
 * Hosts the tutorial screen. It builds its presenter from the application's home context, renders
 * through TutorialUi on the view binding, and turns presenter navigation into router actions.
 * Closing pops this controller. Opening a picture pops it and pushes an EditorController with a
 * fade or horizontal transition, chosen by the API check. The is_opened_in_tutorials flag lives in
 * the args bundle and reaches both the presenter and the editor.
 */
package com.rensazo.recolor.app.tutorial

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31OrLater
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.app.tutorial.SkipTutorial as CloseTutorial
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler as FallbackChangeHandler
import com.rensazo.recolor.app.tutorial.OpenPicture as OpenEditor
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as PrimaryChangeHandler
import com.rensazo.recolor.R.layout as StringRes
import com.rensazo.recolor.app.util.conductor.Tagged as TaggedController
import unnamed.TutorialBinding
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf
import unnamed.viewBinding

class TutorialController(args: Bundle) : ArchController<TutorialIntent, Lce<AppError, List<LibraryItem>>, TutorialNav>(
  StringRes.tutorial,
  args
) {

  /**
   * A missing key reads as true, the same default the secondary constructor uses.
   */
  private val isOpenedInTutorials = args.getBoolean("is_opened_in_tutorials", true)

  private val binding by viewBinding(TutorialBinding::bind)

  override fun presenterProvider(): Presenter<TutorialIntent, Lce<AppError, List<LibraryItem>>, TutorialNav> {
    // The !! throws if the controller has no application context, and the cast requires the
    // application to be a RecolorApplication.
    val homeContext = (applicationContext!! as RecolorApplication).homeContext
    
    return createTutorialPresenter(homeContext, isOpenedInTutorials)
  }

  override fun createUi(view: View, uiJob: UiJob) = TutorialUi(binding)

  override fun renderState(nav: TutorialNav) {
    when (nav) {
      // Closing simply removes the tutorial and reveals whatever lies beneath it on the back
      // stack.
      CloseTutorial -> router.popController(this)
      is OpenEditor -> {
        // The tutorial is popped before the editor is pushed, so going back from the editor does
        // not return to the tutorial.
        router.popController(this)
        router?.let { router ->
          val controller = EditorController(nav.input, openedInTutorials = isOpenedInTutorials)
          // Only a controller implementing Tagged supplies a tag. Otherwise the transaction stays
          // untagged.
          val transitionTag = (controller as? TaggedController)?.tag
          // The same handler instance serves push and pop, so the editor leaves with the
          // transition it entered with.
          val handler = if (isApi31OrLater()) PrimaryChangeHandler(false) else FallbackChangeHandler(false)

          val transaction = RouterTransaction.with(controller)
            .apply { if (transitionTag != null) tag(transitionTag) }
            .pushChangeHandler(handler)
            .popChangeHandler(handler)
          router.pushController(transaction)
        }
      }
      // The consent dialog is the home screen's; the tutorial pushes none
      AskForSimpleGdprConsent -> Unit
      // the presenter answers a chosen picture with the editor on its coloured picture (OpenEditor)
      is ColorPicture -> Unit
    }
  }

  override fun isBackPressEnabled() = true

  /**
   * Back presses go to TutorialUi. If ui is not a TutorialUi nothing happens, and animate is not
   * used.
   */
  override fun goBack(animate: Boolean) {
    (ui as? TutorialUi)?.onBackPressed()
  }

  /**
   * Packs the flag into the bundle that the primary constructor reads.
   */
  constructor(isOpenedInTutorials: Boolean = true) : this(
    bundleOf("is_opened_in_tutorials" to isOpenedInTutorials)
  )
}
