package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The retention counts kept by RetentionMetricsRepoImpl; here with the members the analytics
 * logger reads.
 */
interface RetentionMetricsRepo {
  fun shareCount(): DeferredEither<NotFoundError, Int>

  fun sessionsLaunchCount(): DeferredEither<Nothing, Int>
}
