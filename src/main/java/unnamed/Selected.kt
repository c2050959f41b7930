/*
 * Pair of a new and an old value of any type, both null by default.
 */
package unnamed

data class Selected(val new: Any? = null, val old: Any? = null)
