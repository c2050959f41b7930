/*
 * Checks a display name and returns it unchanged as Right, or a DisplayNameError as Left.
 */
package unnamed

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

sealed class DisplayNameError
object EmptyDisplayName : DisplayNameError()
object TooLongDisplayName : DisplayNameError()

/** A display name is not blank and at most 26 characters (the older version's GalleryCreateUserActivity limit). */
object DisplayNameValidator {
  fun validate(name: String): Either<DisplayNameError, String> = when {
    name.isBlank() -> Left(EmptyDisplayName)
    // Blank is tested first, so 30 spaces give EmptyDisplayName. Length counts UTF-16 units, so 26
    // passes and 27 fails.
    name.length > 26 -> Left(TooLongDisplayName)
    else -> Right(name)
  }
}
