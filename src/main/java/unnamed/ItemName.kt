/*
 * Holds one item name string; the private constructor stops construction from outside the class.
 */
package unnamed

class ItemName private constructor(val itemName: String) : ItemBase()
