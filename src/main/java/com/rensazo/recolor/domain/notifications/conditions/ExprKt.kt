/*
 * Helpers for a BinaryApply whose type argument is erased. fold picks a handler by the sealed
 * subclass of the parameter and casts the leaf to match it, and via casts the leaf to the type of
 * a given parameter.
 */
package com.rensazo.recolor.domain.notifications.conditions

@Suppress("UNCHECKED_CAST")
fun <R> BinaryApply<*>.fold(
  onBoolean: (BinaryApply<Boolean>) -> R,
  onLong: (BinaryApply<Long>) -> R,
  onString: (BinaryApply<String>) -> R
): R =
  when (parameter) {
    is BooleanParameter -> onBoolean(this as BinaryApply<Boolean>)
    is LongParameter -> onLong(this as BinaryApply<Long>)
    is StringParameter -> onString(this as BinaryApply<String>)
  }

// The parameter only fixes the type argument of the cast.
@Suppress("UNCHECKED_CAST")
@PublishedApi
internal inline fun <T> BinaryApply<*>.via(param: Parameter<T>): BinaryApply<T> = this as BinaryApply<T>
