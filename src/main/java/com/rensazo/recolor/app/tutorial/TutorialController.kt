package com.rensazo.recolor.app.tutorial

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.editor.EditorController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.isApi31OrLater
import unnamed.CloseTutorial
import unnamed.FallbackChangeHandler
import unnamed.OpenEditor
import unnamed.PrimaryChangeHandler
import com.rensazo.recolor.R.layout as StringRes
import unnamed.TaggedController
import unnamed.TutorialBinding
import unnamed.TutorialNav
import unnamed.UiJob
import unnamed.bundleOf
import unnamed.closeController
import unnamed.viewBinding

class TutorialController(args: Bundle) : ArchController<TutorialUi, TutorialNav>(
  StringRes.tutorial,
  args
) {

  /**
   * Defaults to true when the argument is absent.
   */
  private val isOpenedInTutorials = args.getBoolean("is_opened_in_tutorials", true)

  private val binding by viewBinding(TutorialBinding::bind)

  override fun presenterProvider(): Presenter<TutorialNav, *> {
    // Throws if the controller is not attached to a context.
    val homeContext = (applicationContext!! as RecolorApplication).homeContext
    
    return createTutorialPresenter(homeContext, isOpenedInTutorials)
  }

  override fun createUi(view: View, uiJob: UiJob) = TutorialUi(binding)

  override fun onNavigate(nav: TutorialNav) {
    when (nav) {
      CloseTutorial -> closeController(this)
      is OpenEditor -> {
        // The tutorial is closed first, so the editor replaces it rather than stacking on top.
        closeController(this)
        router?.let { router ->
          val controller = EditorController(nav.input, isOpenedInTutorials)
          // The tag is set only for controllers that expose a transition tag.
          val transitionTag = (controller as? TaggedController)?.transitionTag
          // API 31 and later use the primary change handler; older versions use the fallback one.
          val handler = if (isApi31OrLater) PrimaryChangeHandler(false) else FallbackChangeHandler(false)

          // The same handler is applied to both calls on the transaction.
          val transaction = RouterTransaction.with(controller)
            .apply { if (transitionTag != null) tag(transitionTag) }
            .h(handler)
            .f(handler)
          router.Y(transaction)
        }
      }
    }
  }

  override fun isBackPressEnabled() = true

  override fun goBack(animate: Boolean) {
    // Back press is handed to the UI, which is null when no view is attached.
    ui?.onBackPressed()
  }

  constructor(isOpenedInTutorials: Boolean = true) : this(
    bundleOf("is_opened_in_tutorials" to isOpenedInTutorials)
  )
}
