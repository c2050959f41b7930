/*
 * Gives builder-facing names to the deep-link route parts and builds routes by extending an
 * existing one. Each UriNodes call copies the route's component and param lists with one more
 * entry at the end.
 */
package com.rensazo.recolor.domain.deeplink

import com.rensazo.recolor.domain.util.functional.typelevel.Nat
import com.rensazo.recolor.domain.util.functional.typelevel.Vector

// The names DeepLinkHandlerBuilder builds routes with, for the route parts DeepLinkHandlerImpl
// matches.
typealias UriNode = Route<Nat, Nat>
typealias SegmentMatcher = PathComponent
typealias PathMatcher = CapturedComponent
typealias LiteralSegment = FixedPath
typealias SegmentsRule = AnyOf
typealias RouteParams = Vector<String, *>
internal typealias HandlerEntry = Case<Any?>

/**
 * Each call gives a new route; the given one is left as it was.
 */
object UriNodes {
  // append and appendSegment differ only in the matcher type they take. Both add to components and
  // leave params unchanged.
  fun append(node: UriNode, path: PathMatcher): UriNode = UriNode(node.components + path, node.params)

  fun appendSegment(node: UriNode, segment: SegmentMatcher): UriNode =
    UriNode(node.components + segment, node.params)

  fun addParam(node: UriNode, param: String): UriNode = UriNode(node.components, node.params + param)
}
