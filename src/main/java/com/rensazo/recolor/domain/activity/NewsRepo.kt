/*
 * Declares asynchronous news operations, fetching the front item and marking an item as displayed,
 * each resolving to an AppError or a result.
 */
package com.rensazo.recolor.domain.activity

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NewsItem
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface NewsRepo {
  fun markAsDisplayed(news: NewsItem): Deferred<Either<AppError, Unit>>
  fun frontNews(): Deferred<Either<AppError, NewsItem>>
}
