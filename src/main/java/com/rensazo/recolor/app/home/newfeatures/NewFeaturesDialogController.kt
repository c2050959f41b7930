/*
 * Hosts the new-features dialog and turns its navigation events into router changes. Dismiss pops
 * back. The open-news event pushes the news screen when the stored flag allows it, then removes
 * the dialog. The flag is fixed at construction and kept in the arguments bundle.
 */
package com.rensazo.recolor.app.home.newfeatures

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as ChangeHandler
import com.rensazo.recolor.app.home.newfeatures.GoBack as Dismiss
import com.rensazo.recolor.app.home.newfeatures.NewFeaturesDialogNav as NavEvent
import unnamed.NewFeaturesDialogBinding
import com.rensazo.recolor.app.home.newfeatures.SeeNewFeatures as OpenNews
import com.rensazo.recolor.R.layout as StringRes
import com.rensazo.recolor.app.util.conductor.Tagged as TaggedController
import kotlinx.coroutines.Job as UiJob
import androidx.core.os.bundleOf as createBundle
import unnamed.newsController
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach as navigateUp
import unnamed.viewBinding

class NewFeaturesDialogController(args: Bundle) :
  ArchController<NewFeaturesDialogIntent, Unit, NavEvent>(StringRes.newFeaturesDialog, args) {
  /**
   * Packs the flag into the arguments bundle, where the property below reads it back.
   */
  constructor(goToNews: Boolean) : this(
    createBundle(TO_NEWS_KEY to goToNews)
  )

  private companion object {
    const val TO_NEWS_KEY = "GO_TO_NEWS"
  }

  private val goToNews = args.getBoolean(TO_NEWS_KEY)

  private val binding by viewBinding(NewFeaturesDialogBinding::bind)

  override fun presenterProvider(): NewFeaturesDialogPresenter = NewFeaturesDialogPresenter()

  override fun createUi(v: View, uiJob: UiJob): NewFeaturesDialogUi = NewFeaturesDialogUi(binding)

  override fun renderState(nav: NavEvent) {
    when (nav) {
      Dismiss -> navigateUp()
      OpenNews -> {
        // takeIf yields null when goToNews is false, so the let block is skipped and nothing is
        // pushed.
        router
          ?.takeIf { goToNews }
          ?.let { router ->
            val controller = (applicationContext!! as RecolorApplication).appContext.newsController()
            val changeHandler = ChangeHandler()
            // A tag is set on the transaction only when the news controller is a Tagged one with a
            // non-null tag.
            val tag = (controller as? TaggedController)?.tag
            val transaction = RouterTransaction.with(controller)
            if (tag != null) {
              transaction.tag(tag)
            }
            // The same fade handler serves both entering and leaving the news screen.
            transaction.pushChangeHandler(changeHandler)
            transaction.popChangeHandler(changeHandler)
            router.pushController(transaction)
          }

        // The dialog closes itself whether or not the news screen was opened
        router?.popController(this)
      }
    }
  }
}
