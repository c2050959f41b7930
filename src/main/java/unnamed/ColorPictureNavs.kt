package unnamed

import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.model.LibraryItemName

// What LibraryItemMetaData.foldNav (app/syntax/PictureSyntax.kt) hands its colorPicture: the picture to colour.

/** Colour the library picture [name]. */
data class ColorPictureByName(val name: LibraryItemName)

/** Continue the coloured picture [id]. */
data class ColorPictureById(val id: ColoredPictureId)
