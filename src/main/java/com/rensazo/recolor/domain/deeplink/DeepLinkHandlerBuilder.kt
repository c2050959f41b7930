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

  // The route names the web view's link handlers (app/webview WebViewUi) are written with.

  /**
   * The route of this url's '/'-separated segments (a url without its scheme: host, then path),
   * then [segment], each matched literally; e.g. "example.com/en".append("item").
   */
  infix fun String.append(segment: String): UriNode =
    (split('/') + segment).filter { it.isNotEmpty() }.fold(root) { node, part -> node appendLiteralPath part }

  /** This route, then one segment captured by [param] (the path values the handler receives). */
  infix fun UriNode.appendParam(param: PathMatcher): UriNode = appendPath(param)

  /** This route, with the query parameter [name] captured (the values a paramHandler receives). */
  infix fun UriNode.param(name: String): UriNode = addParam(name)

  /** Handles [route] with [f] over the captured path segments, in order. */
  fun pathHandler(route: UriNode, f: (RouteParams) -> Any?) = route addPathsHandler f

  /** Handles [route] with [f] over the captured query parameters, in the order they were added. */
  fun paramHandler(route: UriNode, f: (RouteParams) -> Any?) = route addParamHandler f

  /** Handles [route] with [f], which takes nothing from the url. */
  fun noParamHandler(route: UriNode, f: () -> Any?) = route addHandler f

  // The same members called with the receiver as the first argument, the form the app's route table
  // (app/deeplink DeepLinkingKt) is written in; each does what its infix form above does.

  /** The route at this builder's root (for a child builder: its literal segment). */
  val empty: UriNode
    get() = root

  fun literal(segment: String): UriNode = segment.literal

  @JvmName("childOf")
  fun child(segment: String): DeepLinkHandlerBuilder = segment.child()

  @JvmName("segmentRuleOf")
  fun segmentRule(segments: Array<String>, defaultSegment: String?): SegmentsRule = segments segmentRule defaultSegment

  @JvmName("addPathFromStringOf")
  fun addPathFromString(segment: String, path: PathMatcher): UriNode = segment addPathFromString path

  /** [segment] then [path], matched literally; a [segment] holding '/' (a url's path) is its segments, as append reads it. */
  @JvmName("addLiteralPathFromStringOf")
  fun addLiteralPathFromString(segment: String, path: String): UriNode = segment append path

  @JvmName("addParamFromStringOf")
  fun addParamFromString(segment: String, param: String): UriNode = segment addParamFromString param

  /** [route] with one more query parameter captured, after those it has. */
  fun addParamList(route: UriNode, param: String): UriNode = route addParam param

  @JvmName("addHandlerOf")
  fun addHandler(pathPattern: UriNode, handle: () -> Any?) = pathPattern addHandler handle

  @JvmName("addParamHandlerOf")
  fun addParamHandler(param: UriNode, handle: (RouteParams) -> Any?) = param addParamHandler handle

  @JvmName("addPathsHandlerOf")
  fun addPathsHandler(pathPattern: UriNode, handle: (RouteParams) -> Any?) = pathPattern addPathsHandler handle

  /** [p1], then one segment matched by [p2] (appendPath). */
  @JvmName("appendPathOf")
  fun appendPath(p1: UriNode, p2: PathMatcher): UriNode = p1 appendPath p2

  /** [pathPattern] with the query parameter [paramName] captured, after those it has (addParam). */
  @JvmName("addParamOf")
  fun addParam(pathPattern: UriNode, paramName: String): UriNode = pathPattern addParam paramName

  /** Has [f] register routes on [child] (a child() of this builder), then takes them over. */
  @JvmName("includeBuilderOf")
  fun includeBuilder(child: DeepLinkHandlerBuilder, f: (DeepLinkHandlerBuilder) -> Unit) = child includeBuilder { f(this) }

  /**
   * Passes a snapshot, so handlers added after build do not reach the returned handler.
   */
  fun build(scheme: String): DeepLinkHandler<Any?> = DeepLinkHandlerImpl(
    scheme,
    handlers.toList()
  )
}
