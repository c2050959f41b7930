/*
 * Exposes the blocked users as a DataSource whose failures are AppError values.
 */
package com.rensazo.recolor.domain.moderation

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.User

interface ModerationRepo {
  fun blocked(): DataSource<AppError, User>
}
