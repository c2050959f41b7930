/*
 * Abstract BaseItem carrying ItemMarker; the private constructor means only classes nested inside
 * it can extend it.
 */
package unnamed

abstract class SealedBaseItem private constructor() : BaseItem(), ItemMarker
