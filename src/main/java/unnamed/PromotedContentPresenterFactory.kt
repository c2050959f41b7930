package unnamed

import com.rensazo.recolor.app.promotion.PromotedContentPresenter
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent

/**
 * The promoted-content popup's presenter over the popup's context.
 */
fun createPromotedContentPresenter(context: PromotedContentContext, content: PromotedContent, type: ContentChannelType) =
  PromotedContentPresenter(content, type, context.promotedContentRepo, context.billingRepo)
