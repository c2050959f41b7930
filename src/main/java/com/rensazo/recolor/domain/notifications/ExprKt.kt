@file:JvmName("ExprKt")

package com.rensazo.recolor.domain.notifications

/**
 * The three branches cover every Parameter subtype, so the when needs no else, and each branch
 * narrows the star-projected T by an unchecked cast.
 */
inline fun <R> BinaryApply<*>.fold(
  onBoolean: (BinaryApply<Boolean>) -> R,
  onLong: (BinaryApply<Long>) -> R,
  onString: (BinaryApply<String>) -> R
): R =
  when (parameter) {
    is BooleanParameter -> onBoolean(via(parameter))
    is LongParameter -> onLong(via(parameter))
    is StringParameter -> onString(via(parameter))
  }

// Narrows the receiver's type argument to that of param without checking it.
@PublishedApi
internal inline fun <T> BinaryApply<*>.via(param: Parameter<T>): BinaryApply<T> = this as BinaryApply<T>
