/*
 * Both calls return DeferredEither values, so each result arrives later as either an AppError or
 * the value; markMessageRead takes a warning's int id.
 */
package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ModerationStatus
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The signed-in user's moderation status (ban, unread warning, fine or skipped) and marking a
 * warning as read.
 */
interface UserManagementInteractor {
  fun checkModeration(): DeferredEither<AppError, ModerationStatus>

  fun markMessageRead(id: Int): DeferredEither<AppError, Unit>
}
