/*
 * Sealed class with no members, so its subclasses must share its package and module.
 */
package unnamed

sealed class EitherBase
