package com.rensazo.recolor.domain.deeplink

/**
 * Collects route handlers under a shared root node; child() gives a builder rooted at a literal
 * segment so nested routes extend that prefix.
 */
class DeepLinkHandlerBuilder private constructor(
  private val root: UriNode) {

  private val handlers = mutableListOf<HandlerEntry>()

  constructor() : this(UriNode())

  infix fun UriNode.appendPath(path: PathMatcher): UriNode = UriNodes.append(this, path)

  infix fun UriNode.appendLiteralPath(path: String): UriNode = UriNodes.appendSegment(this, LiteralSegment(path))

  infix fun String.addPathFromString(path: PathMatcher): UriNode = literal appendPath path

  infix fun String.addLiteralPathFromString(path: String): UriNode = literal appendLiteralPath path

  operator fun Array<String>.plus(path: PathMatcher): UriNode = pathSegments appendPath path

  /**
   * The child starts with an empty handler list, so its routes take effect only if includeBuilder
   * copies them back.
   */
  fun String.child(): DeepLinkHandlerBuilder = DeepLinkHandlerBuilder(literal)

  operator fun SegmentMatcher.unaryPlus(): UriNode = UriNodes.appendSegment(root, this)

  val String.literal
    get() = UriNodes.appendSegment(root, LiteralSegment(this))

  val Array<String>.pathSegments
    get() = UriNodes.append(root, SegmentsRule(this))

  infix fun Array<String>.segmentRule(segmentRule: String?): SegmentsRule = SegmentsRule(this, segmentRule)

  infix fun UriNode.addParam(param: String): UriNode = UriNodes.addParam(this, param)

  infix fun String.addParamFromString(param: String): UriNode = literal addParam param

  infix fun UriNode.addHandler(f: () -> Any?) {
    // The route and parameter arguments are ignored; f runs with no input.
    handlers.add(HandlerEntry(this) { _, _ -> f() })
  }

  // Configures the child builder, then takes over the handlers it registered.
  infix fun DeepLinkHandlerBuilder.includeBuilder(f: DeepLinkHandlerBuilder.() -> Unit) {
    f()
    // Copies the child's handlers after f has run, so routes added inside f are kept; handlers the
    // child gains later are not.
    this@DeepLinkHandlerBuilder.handlers.addAll(this.handlers)
  }

  infix fun UriNode.addParamHandler(f: (RouteParams) -> Any?) {
    handlers.add(HandlerEntry(this) { _, parameters -> f(parameters) })
  }

  infix fun UriNode.addPathsHandler(f: (RouteParams) -> Any?) {
    handlers.add(HandlerEntry(this) { paths, _ -> f(paths) })
  }

  /**
   * Passes a snapshot, so handlers added after build do not reach the returned handler.
   */
  fun build(scheme: String): DeepLinkHandler<Any?> = DeepLinkHandlerImpl(
    scheme,
    handlers.toList()
  )
}
