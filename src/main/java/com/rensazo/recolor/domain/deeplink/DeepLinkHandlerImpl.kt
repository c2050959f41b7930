/*
 * Turns a decoded URL into a value when its scheme matches, trying each case's route in list
 * order. A route fits when capturePath accepts the path and the route's parameter names, looked up
 * in the query, pass joinNull. The captured values then reach that case's function as two Vectors.
 */
package com.rensazo.recolor.domain.deeplink

import com.rensazo.recolor.domain.util.collections.joinNull
import com.rensazo.recolor.domain.util.functional.typelevel.Vector
import com.rensazo.recolor.domain.util.lang.decodeUrl

class DeepLinkHandlerImpl<T> internal constructor(
  private val scheme: String,
  private val cases: List<Case<T>>
) : DeepLinkHandler<T> {
  /**
   * Wrapping f in a lambda stops the search at the first fitting route, and f runs only for that
   * route.
   */
  override fun handle(url: String): T? = decompose(url.decodeUrl())
    ?.takeIf { (scheme, _, _) -> scheme == this.scheme }
    ?.let { (_, components, params) ->
      // The first matching case decides the result, even when it yields null
      cases
        .firstNotNullOfOrNull { (route, f) ->
          capturePath(route.components, components)
            ?.let { capturedPath ->
              route.params
                .map { params[it] }
                .joinNull()
                ?.let { capturedParams ->
                  { f(Vector(*capturedPath.toTypedArray()), Vector(*capturedParams.toTypedArray())) }
                }
            }
        }
        ?.invoke()
    }

  // Matches the route components against the path segments, collecting the captured values;
  // null when the path does not fit the route.
  private tailrec fun capturePath(
    components: List<PathComponent>,
    path: List<String>,
    capture: List<String> = emptyList()
  ): List<String>? {
    val firstComponent = components.firstOrNull()
    val firstValue = path.firstOrNull()

    // Example: [Root, FixedPath("item"), PathVar] on ["item", "42"] yields ["42"]. ["item"] alone
    // fails at PathVar, and a leftover segment fails the first branch.
    return when {
      firstComponent == null -> capture.takeIf { firstValue == null }
      firstComponent is Root -> capturePath(components.drop(1), path, capture)
      firstComponent is PathVar && firstValue != null ->
        capturePath(components.drop(1), path.drop(1), capture + firstValue)
      firstComponent is FixedPath && firstComponent.path == firstValue -> capturePath(components.drop(1), path.drop(1), capture)
      firstComponent is AnyOf && firstComponent.candidates.any { it == firstValue } ->
        capturePath(components.drop(1), path.drop(1), capture + firstValue!!)
      // An AnyOf that matches no candidate but has a default captures that default and leaves the
      // segment for the next component.
      firstComponent is AnyOf && firstComponent.default != null ->
        capturePath(components.drop(1), path, capture + firstComponent.default!!)
      else -> null
    }
  }
}
