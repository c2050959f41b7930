/*
 * Outcomes of a length check: two singleton errors under a sealed type, so a when over InputError
 * covers every case, and the bounds they are checked against.
 */
package unnamed

/**
 * Why a text input was rejected by its length check.
 */
sealed class InputError

object InputTooShort : InputError()

object InputTooLong : InputError()

/**
 * Allowed length of a text input; both bounds are kept as given (-1 for none).
 */
class LengthRange(private val min: Int, private val max: Int) {
  fun min(): Int = min
  fun max(): Int = max
}
