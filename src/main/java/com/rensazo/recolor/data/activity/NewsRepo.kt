/*
 * Two checks with the same contract, one per page; each completes with an AppError or the content.
 */
package com.rensazo.recolor.data.activity

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Whether the news and the blog pages have new content (WebNewsRepo): the new content, or null.
 * markAsRead makes it seen.
 */
interface NewsRepo {
  fun isNewsContentUpdated(markAsRead: Boolean): DeferredEither<AppError, String?>

  fun isBlogContentUpdated(markAsRead: Boolean): DeferredEither<AppError, String?>
}
