/*
 * Checks sign-in input, returning the value as Right or a typed error as Left.
 */
package unnamed

import android.util.Patterns
import android.widget.EditText
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.Dispatchers

/** The email sign-in fields' checks: an address of the usual form, a password Firebase accepts (6 characters or more). */
object InvalidEmail

sealed class PasswordError
object InvalidPassword : PasswordError()
object PasswordTooShort : PasswordError()

/**
 * The whole string must match, with no trimming, so a trailing space fails.
 */
fun String.toEmail(): Either<InvalidEmail, String> =
  if (Patterns.EMAIL_ADDRESS.matcher(this).matches()) Right(this) else Left(InvalidEmail)

/**
 * Blank is tested first, so "   " gives InvalidPassword, "abc" gives PasswordTooShort and "abcdef"
 * passes; spaces count toward the length.
 */
fun String.toPassword(): Either<PasswordError, String> = when {
  isBlank() -> Left(InvalidPassword)
  length < 6 -> Left(PasswordTooShort)
  else -> Right(this)
}

/**
 * Null for any Right.
 */
fun <E> Either<E, *>.errorOrNull(): E? = (this as? Left)?.value

fun mainDispatcher() = Dispatchers.Main

/** The IME action of this field; [action] tells whether it was consumed. */
fun EditText.onEditorAction(action: () -> Boolean) = setOnEditorActionListener { _, _, _ -> action() }
