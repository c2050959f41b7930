/*
 * Binds the promoted-content dialog layout to the presenter. Clicks on the main button become
 * OpenPromotedContent events, and clicks on the cancel view become the Dismiss navigation. render
 * fills the title, message, image and button label from state and sets whether the cancel view is
 * shown.
 */
package com.rensazo.recolor.app.promotion

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.databinding.DialogPromotedContentBinding
import com.rensazo.recolor.domain.model.ContentChannelType
import kotlinx.coroutines.flow.map
import unnamed.OpenPromotedContent
import unnamed.PromotedContentEvent
import unnamed.PromotedContentNav
import unnamed.PromotedContentState
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.getGlideRequestManager
import unnamed.setVisible

class PromotedContentUi(
  override val binding: DialogPromotedContentBinding
) : ArchUi<PromotedContentEvent, PromotedContentState>() {
  init {
    binding.dialogPromotedContentClose.setOnClickListener {
      onCloseClick(it)
    }

    bind(binding.goToPromotedContent.clicks().map { OpenPromotedContent })
    bind(binding.dialogPromotedContentCancel.clicks().map { PromotedContentNav.Dismiss })
  }

  private fun onCloseClick(view: View) {
  }

  override fun render(state: PromotedContentState) {
    val closeImageView = binding.dialogPromotedContentCancel

    // The cancel view is hidden for OFFER and shown for every other channel type; render sets it
    // both ways because views are reused across renders.
    if (state.contentChannelType == ContentChannelType.OFFER) {
      closeImageView.setVisible(false)
    } else {
      closeImageView.setVisible(true)
    }

    binding.promotedContentTitle.text = state.promotedContent.title

    binding.promotedContentMessage.text = state.promotedContent.message

    val imageUrl = state.promotedContent.imageUrl

    // The chain is null-safe, so when no request manager is returned the image is left as it was;
    // the same placeholder is used while loading and on failure.
    binding.root.getGlideRequestManager()
        ?.load(imageUrl)
        ?.placeholder(R.drawable.promoted_content_placeholder)
        ?.error(R.drawable.promoted_content_placeholder)
        ?.into(binding.promotedContentImage)

    binding.goToPromotedContent.text = state.promotedContent.buttonTitle
  }
}
