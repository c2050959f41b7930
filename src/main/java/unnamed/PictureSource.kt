/*
 * A sealed type with two cases, so a when over a PictureSource needs only ColoredPictureSource and
 * ItemNameSource to be exhaustive.
 */
package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName

/** What the editor opens: a coloured picture by id, or a new one of a library item. */
sealed class PictureSource

data class ColoredPictureSource(val id: ColoredPictureId) : PictureSource()

data class ItemNameSource(val name: LibraryItemName) : PictureSource()
