/*
 * Wraps an item name; the private constructor prevents creation outside this class.
 */
package unnamed

class NamedItem private constructor(val itemName: String): NamedItemBase() {}
