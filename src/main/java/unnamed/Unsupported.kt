/*
 * Both helpers throw at once and are typed Nothing, so a call fits wherever any type is expected.
 */
package unnamed

/** For the directions an adapter does not take (e.g. an error is only ever read). */
fun unsupported(): Nothing = throw UnsupportedOperationException()

fun notImplemented(): Nothing = throw NotImplementedError()
