/*
 * Provides list helpers that build new lists instead of mutating the receiver: replacing or
 * inserting at the first match, prepending, checking for nulls and taking the last element with a
 * fallback.
 */
package com.rensazo.recolor.domain.util.collections

/**
 * Matches with equals; with no match the result is a plain copy. For example,
 * [a,b,a].replaceFirst(a,x) gives [x,b,a].
 */
fun <T> List<T>.replaceFirst(item: T, with: T): List<T> {
  val result = arrayListOf<T>()

  for (idx in indices) {
    if (item != this[idx]) {
      result.add(this[idx])
    } else {
      result.add(with)
      // Copies the untouched tail and stops, so only the first match is replaced.
      result.addAll(drop(idx + 1))
      break
    }
  }

  return result
}

inline fun <T> List<T>.replaceFirstBy(
  item: T,
  with: T,
  equality: (T, T) -> Boolean
): List<T> {
  val result = arrayListOf<T>()

  for (idx in indices) {
    if (!equality(item, this[idx])) {
      result.add(this[idx])
    } else {
      result.add(with)
      result.addAll(drop(idx + 1))
      break
    }
  }

  return result
}

fun <T> List<T>.insertBefore(itemToInsert: T, beforeItem: T): List<T> {
  val idx = indexOfFirst { it == beforeItem }

  // With no match idx is -1 and both cuts fall at size, so the item is appended:
  // [1,2].insertBefore(9, 5) gives [1,2,9].
  return subList(0, idx.takeIf { it >= 0 } ?: size)
    .plus(itemToInsert)
    .plus(subList(idx.takeIf { it >= 0 } ?: size, size))
}

fun <T> List<T>.insertBefore(itemToInsert: T, predicate: (T) -> Boolean): List<T> {
  val idx = indexOfFirst(predicate)

  return subList(0, idx.takeIf { it >= 0 } ?: size)
    .plus(itemToInsert)
    .plus(subList(idx.takeIf { it >= 0 } ?: size, size))
}

fun <T> List<T>.prependWith(item: T) = listOf(item).plus(this)

/**
 * Returns the same list cast to non-null when it holds no nulls, otherwise null; an empty list
 * passes.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> List<T?>.joinNull(): List<T>? = takeUnless { any{it == null} } as List<T>?

inline fun <T> buildList(block: MutableList<T>.() -> Unit): List<T> =
  arrayListOf<T>().apply(block)

/**
 * lastOrNull is also null when the last element is itself null, so `or` is returned then too.
 */
fun <T> List<T>.lastOr(or: T): T = lastOrNull() ?: or
