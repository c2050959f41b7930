/*
 * Groups the editor's picture repo, library items, unlocks and analytics logger, and each getter
 * hands its object back unchanged. PictureUnlocks passes recordUnlock straight to
 * UnlockRepo.unlock. lockedPalettes awaits hasSubscription on each collection and emits once. It
 * emits false only when the result is Right(true), so a Left or Right(false) keeps the palettes
 * locked.
 */
package unnamed

import com.rensazo.recolor.app.editor.ColoredPictureRepo
import com.rensazo.recolor.data.retention.UnlockRepo
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.library.LibraryItems
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.PictureUnlockMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The repositories the editor reads. */
class DomainProvider(
  private val pictures: ColoredPictureRepo,
  private val library: LibraryItems,
  private val unlocks: PictureUnlocks,
  private val analytics: EventLogger<Event>
) {
  fun pictures() = pictures
  fun library() = library
  fun unlocks() = unlocks
  fun analytics() = analytics
}

/** Picture unlocks and whether the premium palettes are locked. */
class PictureUnlocks(private val repo: UnlockRepo) {
  fun recordUnlock(itemName: LibraryItemName, method: PictureUnlockMethod) = repo.unlock(itemName, method)

  /** True while the premium palettes are locked (no subscription). */
  fun lockedPalettes(): Flow<Boolean> = flow { emit(repo.hasSubscription().await().rightOrNull() != true) }
}
