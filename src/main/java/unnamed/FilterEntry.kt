/*
 * Holds only a read-only name and index; nothing here bounds index or makes names unique.
 */
package unnamed

/**
 * An entry of an effect list as the selection lookup reads it (FinalizePresenterKt.resolveSelection): its name and
 * its position in the list of effects it stands for.
 */
interface FilterEntry {
  val name: String
  val index: Int
}
