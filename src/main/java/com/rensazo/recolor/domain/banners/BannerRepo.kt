/*
 * Declares a one-shot asynchronous fetch of carousel banners that yields either an AppError or the
 * banner list.
 */
package com.rensazo.recolor.domain.banners

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface BannerRepo {
  fun getCarouselBanners(): Deferred<Either<AppError, List<Banner>>>
}
