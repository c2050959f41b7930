/*
 * Shows a promoted-content dialog and turns the presenter's navigation results into screen
 * changes. The content and its channel type travel in the argument bundle under two string keys.
 * The secondary constructor writes those keys and the properties read them back, so both sides
 * must use the same key text. The presenter is built from the application's promotedContentContext
 * plus those two values, and the UI is built over the view binding. Each navigation result either
 * pops this controller or opens a link and then pops it.
 */
package com.rensazo.recolor.app.promotion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.databinding.DialogPromotedContentBinding
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent
import unnamed.PromotedContentEvent
import unnamed.PromotedContentNav
import unnamed.PromotedContentState
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.app.util.arch.Presenter
import androidx.core.os.bundleOf as argsBundle
import unnamed.createPromotedContentPresenter
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach as popCurrentController
import unnamed.viewBinding

class PromotedContentController(
  args: Bundle
) : ArchController<PromotedContentEvent, PromotedContentState, PromotedContentNav>(
    R.layout.dialog_promoted_content,
    args
) {
  /**
   * Both casts throw if the bundle lacks the key or holds another type; building through the
   * secondary constructor supplies matching values.
   */
  private val promotedContent = args.getSerializable("promoted_content_key") as PromotedContent
  private val contentChannelType = args.getSerializable("content_channel_type_key") as ContentChannelType

  private val binding by viewBinding(DialogPromotedContentBinding::bind)

  override fun isBackPressEnabled() = true

  /**
   * The !! throws when no application context is available, and the cast throws unless the
   * application object is a RecolorApplication.
   */
  override fun presenterProvider(): Presenter<PromotedContentEvent, PromotedContentState, PromotedContentNav> = createPromotedContentPresenter(
      (applicationContext!! as RecolorApplication).promotedContentContext,
      promotedContent,
      contentChannelType
  )

  override fun createUi(view: View, uiJob: UiJob) = PromotedContentUi(binding)

  override fun renderState(nav: PromotedContentNav) {
    when (nav) {
      PromotedContentNav.Dismiss -> goBack()
      is PromotedContentNav.OpenUrl -> {
        // An empty URL is handled like a dismissal; otherwise the link is handed to a VIEW intent
        // and this controller is removed from the router.
        if (nav.url.isNotEmpty()) {
          startActivitySafe(Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(nav.url)
          })
          router.popController(this)
        } else {
          goBack()
        }
      }
    }
  }

  override fun goBack(backPressed: Boolean) = popCurrentController()

  constructor(
    promotedContent: PromotedContent,
    type: ContentChannelType
  ) : this(argsBundle("promoted_content_key" to promotedContent, "content_channel_type_key" to type))
}
