package unnamed

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPicturePublishMeta

/**
 * The imported tab's state: the imported pictures with their publish state, and whether importing is allowed.
 */
data class ImportedState(
  val publishedGallery: Lce<AppError, List<ColoredPicturePublishMeta>>,
  val importAllowed: Boolean
) {
  /** The pictures the grid shows. */
  val pictures get() = publishedGallery

  /** The import button is tinted active while importing is allowed. */
  val fabActive get() = importAllowed
}
